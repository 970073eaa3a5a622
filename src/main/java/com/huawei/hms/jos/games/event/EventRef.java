/*
 * Reads one game event from a row of a shared DataHolder, looking each field up by column name on
 * every call. getPlayer views the same row as a PlayerRef, so the event and player columns live in
 * one row. freeze copies the row into an EventEntity, and writeToParcel goes through that copy, so
 * what gets parcelled is always the detached form.
 */
package com.huawei.hms.jos.games.event;

import android.annotation.SuppressLint;
import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Parcel;

import com.huawei.hms.common.data.DataBufferRef;
import com.huawei.hms.common.data.DataHolder;
import com.huawei.hms.jos.games.Player;
import com.huawei.hms.jos.games.PlayerRef;

/**
 * No CREATOR is declared here; parcelling writes an EventEntity, so readers rebuild an EventEntity
 * rather than an EventRef.
 */
@SuppressLint({"ParcelCreator"})
public final class EventRef extends DataBufferRef implements Event {
    public EventRef(DataHolder dataHolder, int position) {
        super(dataHolder, position);
    }

    @Override
    public String getDescription() {
        return getString("description");
    }

    @Override
    public void getDescription(CharArrayBuffer charArrayBuffer) {
        copyToBuffer(getDescription(), charArrayBuffer);
    }

    @Override
    public String getEventId() {
        return getString("event_id");
    }

    @Override
    public String getFormattedValue() {
        return getString("formatted_value");
    }

    @Override
    public void getFormattedValue(CharArrayBuffer charArrayBuffer) {
        copyToBuffer(getFormattedValue(), charArrayBuffer);
    }

    @Override
    public Uri getIconImageUri() {
        return parseUri("icon_image_url");
    }

    @Override
    public String getName() {
        return getString("name");
    }

    @Override
    public void getName(CharArrayBuffer charArrayBuffer) {
        copyToBuffer(getName(), charArrayBuffer);
    }

    @Override
    public Player getPlayer() {
        // Builds a new view object on each call, reading the player columns of this same row.
        return new PlayerRef(this.mDataHolder, this.mDataRow);
    }

    @Override
    public long getValue() {
        return getLong("value");
    }

    @Override
    public boolean isVisible() {
        return getBoolean("is_visible");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Event freeze() {
        return new EventEntity(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each call builds a fresh EventEntity and PlayerEntity from the current row values.
        freeze().writeToParcel(parcel, flags);
    }
}
