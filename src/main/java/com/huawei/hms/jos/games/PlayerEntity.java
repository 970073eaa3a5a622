/*
 * Holds a standalone snapshot of one player's profile in public fields: display name, ID, sign
 * data and its timestamp, level, and two portrait URIs. An instance is built by copying another
 * Player, by parsing a JSON string in fromJson, or by reading a Parcel through CREATOR.
 * writeToParcel writes the fields in the same order the Parcel constructor reads them, so the two
 * must change together. freeze hands back the object itself, and isDataValid always reports true.
 */
package com.huawei.hms.jos.games;

import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.jos.games.maneger.CharArrayBufferUtil;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player info
 */
public final class PlayerEntity implements Player {
    /**
     * Log tag used when fromJson cannot parse its input.
     */
    public static final String TAG = "PlayerEntity";

    /**
     * cr
     */
    public static final Parcelable.Creator<PlayerEntity> CREATOR = new Parcelable.Creator<PlayerEntity>() {
        @Override
        public PlayerEntity createFromParcel(Parcel parcel) {
            // Delegates to the private Parcel constructor, which reads fields in the order
            // writeToParcel writes them.
            return new PlayerEntity(parcel);
        }

        @Override
        public PlayerEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel's array unmarshalling.
            return new PlayerEntity[size];
        }
    };

    // Display name of the player
    public String displayName;

    // ID of the player
    public String playerId;

    // Timestamp of the redundancy data
    public String signTs;

    // Redundancy data
    public String playerSign;

    // Player level
    public PlayerLevelInfo levelInfo;

    // HD head portrait URI of the player
    public Uri hiResImageUri;

    // Standard head portrait URI of the player
    public Uri iconImageUri;

    /**
     * Copies each value from another Player; PlayerRef.freeze uses this to turn a buffer-backed
     * row into a standalone object. Passing null throws NullPointerException on the first getter
     * call.
     */
    public PlayerEntity(Player player) {
        this.displayName = player.getDisplayName();
        this.hiResImageUri = player.getHiResImageUri();
        this.iconImageUri = player.getIconImageUri();
        this.signTs = player.getSignTs();
        this.levelInfo = player.getLevelInfo();
        this.playerId = player.getPlayerId();
        this.playerSign = player.getPlayerSign();
    }

    /**
     * parse json to PlayerEntity
     *
     * @param jsonString data od String Type
     * @return PlayerEntity
     */
    public static PlayerEntity fromJson(String jsonString) {
        // The opt getters tolerate missing keys, so only malformed JSON reaches the catch; for
        // example, {"playerId":"p1"} yields an empty name, level 0 and both URIs null.
        try {
            JSONObject obj = new JSONObject(jsonString);
            String name = obj.optString("displayName");
            String id = obj.optString("playerId");
            String ts = obj.optString("signTs");
            String sign = obj.optString("playerSign");
            int lv = obj.optInt("playerLevel");
            // The level number is wrapped twice, first as PlayerLevel and then inside
            // PlayerLevelInfo, matching the shape that PlayerRef builds from its level column.
            PlayerLevel playerLevel = new PlayerLevel(lv);
            PlayerLevelInfo levelInfo = new PlayerLevelInfo(playerLevel);
            // An absent or empty URI stays null, so hasHiResImage/hasIconImage then report false.
            Uri hiRes = obj.optString("hiResImageUri").isEmpty() ? null : Uri.parse(obj.optString("hiResImageUri"));
            Uri iconUri = obj.optString("iconImageUri").isEmpty() ? null : Uri.parse(obj.optString("iconImageUri"));
            return new PlayerEntity(name, id, ts, sign, hiRes, iconUri, levelInfo);
        } catch (JSONException e) {
            // The failure is only logged and the method falls through to return null, so callers
            // must check for null.
            HMSLog.e(TAG, "PlayerEntity fromjson meet excveption");
        }
        return null;
    }

    @Override
    public Player freeze() {
        // Already a standalone snapshot, so no copy is made, and later writes to the public fields
        // show through the returned reference.
        return this;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void getDisplayName(CharArrayBuffer dataOut) {
        // Fills the caller's buffer through CharArrayBufferUtil instead of returning a new String.
        CharArrayBufferUtil.copy(this.displayName, dataOut);
    }

    @Override
    public Uri getHiResImageUri() {
        return hiResImageUri;
    }

    @Override
    public Uri getIconImageUri() {
        return iconImageUri;
    }

    @Override
    public PlayerLevelInfo getLevelInfo() {
        return levelInfo;
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public String getPlayerSign() {
        return playerSign;
    }

    @Override
    public String getSignTs() {
        return signTs;
    }

    @Override
    public boolean hasHiResImage() {
        // True only when a URI was stored; fromJson stores null for an absent or empty value.
        return getHiResImageUri() != null;
    }

    @Override
    public boolean hasIconImage() {
        return getIconImageUri() != null;
    }

    @Override
    public int describeContents() {
        // Zero flags: the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public boolean isDataValid() {
        // Always true, since the fields are held in this object rather than read from a buffer.
        return true;
    }

    /**
     * fromJson calls this with id second and ts third, an order that differs from the field order;
     * callers passing two adjacent strings must keep it.
     */
    public PlayerEntity(String name, String id, String ts, String sign, Uri hiRes, Uri icon, PlayerLevelInfo level) {
        this.displayName = name;
        this.signTs = ts;
        this.playerId = id;
        this.hiResImageUri = hiRes;
        this.iconImageUri = icon;
        this.levelInfo = level;
        this.playerSign = sign;
    }

    /**
     * Reads four strings, then the level info and the two URIs as parcelables resolved with this
     * class's loader, in exactly the order writeToParcel writes them.
     */
    private PlayerEntity(Parcel parcel) {
        this.displayName = parcel.readString();
        this.playerId = parcel.readString();
        this.signTs = parcel.readString();
        this.playerSign = parcel.readString();
        this.levelInfo = parcel.readParcelable(PlayerEntity.class.getClassLoader());
        this.hiResImageUri = parcel.readParcelable(PlayerEntity.class.getClassLoader());
        this.iconImageUri = parcel.readParcelable(PlayerEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This sequence must mirror the Parcel constructor; adding or reordering a field on one
        // side only misaligns every later read.
        parcel.writeString(this.displayName);
        parcel.writeString(this.playerId);
        parcel.writeString(this.signTs);
        parcel.writeString(this.playerSign);
        parcel.writeParcelable(this.levelInfo, flags);
        parcel.writeParcelable(this.hiResImageUri, flags);
        parcel.writeParcelable(this.iconImageUri, flags);
    }
}
