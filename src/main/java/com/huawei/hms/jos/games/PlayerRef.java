/*
 * Presents one row of a DataHolder as a Player: each getter reads its named column at the row
 * position given to the constructor. Only the level is read eagerly, in the constructor, and
 * wrapped as PlayerLevel inside PlayerLevelInfo. freeze copies every value into a PlayerEntity,
 * and writeToParcel writes that copy's fields in PlayerEntity's layout.
 */
package com.huawei.hms.jos.games;

import android.annotation.SuppressLint;
import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Parcel;

import com.huawei.hms.common.data.DataBufferRef;
import com.huawei.hms.common.data.DataHolder;

/**
 * Reference Player
 */
@SuppressLint("ParcelCreator")
public class PlayerRef extends DataBufferRef implements Player {
    /**
     * Built once in the constructor, so every getLevelInfo call returns the same object.
     */
    public PlayerLevelInfo playerLevelInfo;

    /**
     * cr
     *
     * @param holder DataHolder
     * @param position current position
     */
    public PlayerRef(DataHolder holder, int position) {
        super(holder, position);
        // Reads the level column during construction, so the holder and position must already be
        // valid here.
        int playerLv = getInteger("player_level");
        PlayerLevel level = new PlayerLevel(playerLv);
        this.playerLevelInfo = new PlayerLevelInfo(level);
    }

    @Override
    public Player freeze() {
        // Copies the row's current values into an object that no longer depends on the holder or
        // position.
        return new PlayerEntity(this);
    }

    @Override
    public String getDisplayName() {
        return getString("display_name");
    }

    @Override
    public void getDisplayName(CharArrayBuffer dataOut) {
        // Uses the copy helper inherited from DataBufferRef on the freshly read name.
        copyToBuffer(getDisplayName(), dataOut);
    }

    @Override
    public Uri getHiResImageUri() {
        // hasHiResImage treats a null result from this call as having no image.
        return parseUri("hi_res_image_uri");
    }

    @Override
    public Uri getIconImageUri() {
        return parseUri("icon_image_uri");
    }

    @Override
    public PlayerLevelInfo getLevelInfo() {
        return playerLevelInfo;
    }

    @Override
    public String getPlayerId() {
        return getString("player_id");
    }

    @Override
    public String getPlayerSign() {
        return getString("player_sign");
    }

    @Override
    public String getSignTs() {
        return getString("sign_ts");
    }

    @Override
    public boolean hasHiResImage() {
        return getHiResImageUri() != null;
    }

    @Override
    public boolean hasIconImage() {
        return getIconImageUri() != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels a PlayerEntity snapshot, so the written data follows PlayerEntity's field order
        // and not this row.
        freeze().writeToParcel(dest, flags);
    }
}
