package com.huawei.hms.jos.games;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Level of the player
 * It is used together with the level information of the player to identify the player level.
 */
public class PlayerLevel implements Parcelable {
    /**
     * This is the only value written to a parcel. PlayerEntity.fromJson and PlayerRef both build
     * it from an int, and fromJson uses 0 when the key is absent.
     */
    public int levelNumber;

    /**
     * cr of constructor
     *
     * @param levelNumber level is int
     */
    public PlayerLevel(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    /**
     * cr of PlayerLevel
     */
    public static final Creator<PlayerLevel> CREATOR = new Creator<PlayerLevel>() {
        public PlayerLevel createFromParcel(Parcel parcel) {
            return new PlayerLevel(parcel);
        }
        public PlayerLevel[] newArray(int size) {
            return new PlayerLevel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.levelNumber);
    }

    public PlayerLevel(Parcel parcel) {
        this.levelNumber = parcel.readInt();
    }

}
