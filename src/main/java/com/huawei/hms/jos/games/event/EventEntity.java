/*
 * Holds one game event as plain fields that can be written to an Android Parcel and read back from
 * it. The copy constructor takes a snapshot of any Event through its getters. The CREATOR rebuilds
 * an instance from a Parcel through the private constructor. The CharArrayBuffer getters fill a
 * caller's buffer through CharArrayBufferUtil, and freeze returns the object itself because it
 * already owns all its data.
 */
package com.huawei.hms.jos.games.event;

import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.jos.games.Player;
import com.huawei.hms.jos.games.PlayerEntity;
import com.huawei.hms.jos.games.maneger.CharArrayBufferUtil;

public class EventEntity implements Event, IMessageEntity {
    public Player player;
    public String eventId;

    public String description;

    public String name;

    public long value;

    public String formattedValue;

    public boolean visible;

    public Uri iconImageUrl;

    /**
     * Rebuilds instances on the receiving side of a Parcel; newArray only allocates the array,
     * leaving every slot null.
     */
    public static final Parcelable.Creator<EventEntity> CREATOR = new Parcelable.Creator<EventEntity>() {
        @Override
        public EventEntity createFromParcel(Parcel parcel) {
            return new EventEntity(parcel);
        }

        @Override
        public EventEntity[] newArray(int size) {
            return new EventEntity[size];
        }
    };

    @Override
    public boolean isDataValid() {
        return false;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void getDescription(CharArrayBuffer charArrayBuffer) {
        // A null or empty description sets sizeCopied to 0 and leaves the buffer's array
        // untouched.
        CharArrayBufferUtil.copy(this.description, charArrayBuffer);
    }

    @Override
    public String getEventId() {
        return this.eventId;
    }

    @Override
    public String getFormattedValue() {
        return this.formattedValue;
    }

    @Override
    public void getFormattedValue(CharArrayBuffer charArrayBuffer) {
        CharArrayBufferUtil.copy(this.formattedValue, charArrayBuffer);
    }

    @Override
    public Uri getIconImageUri() {
        return this.iconImageUrl;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void getName(CharArrayBuffer charArrayBuffer) {
        CharArrayBufferUtil.copy(this.name, charArrayBuffer);
    }

    @Override
    public Player getPlayer() {
        return this.player;
    }

    @Override
    public long getValue() {
        return this.value;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the contract with the Parcel constructor below; changing one
        // side without the other makes every later read take the wrong bytes.
        parcel.writeString(this.eventId);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeLong(this.value);
        parcel.writeString(this.formattedValue);
        // The flag is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        parcel.writeByte(this.visible ? (byte) 1 : (byte) 0);
        // Both values are nested Parcelables; a null one is written as a null marker and read back
        // as null.
        parcel.writeParcelable(this.player, flags);
        parcel.writeParcelable(this.iconImageUrl, flags);
    }

    /**
     * Copies every field through the Event getters, so a row-backed EventRef becomes a standalone
     * object. The Player is stored as a frozen copy, so it is detached and parcelable too.
     */
    public EventEntity(Event event) {
        this.eventId = event.getEventId();
        this.name = event.getName();
        this.description = event.getDescription();
        this.iconImageUrl = event.getIconImageUri();
        this.value = event.getValue();
        this.formattedValue = event.getFormattedValue();
        this.visible = event.isVisible();
        this.player = new PlayerEntity(event.getPlayer());
    }

    private EventEntity(Parcel parcel) {
        this.eventId = parcel.readString();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.value = parcel.readLong();
        this.formattedValue = parcel.readString();
        this.visible = parcel.readByte() != 0;
        // This class's loader is passed so that the nested Parcelable classes can be found while
        // unmarshalling; the concrete Player type is whatever writeToParcel wrote.
        this.player = parcel.readParcelable(EventEntity.class.getClassLoader());
        this.iconImageUrl = parcel.readParcelable(EventEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Event freeze() {
        // The object is already detached, so no copy is made and callers share this instance.
        return this;
    }
}
