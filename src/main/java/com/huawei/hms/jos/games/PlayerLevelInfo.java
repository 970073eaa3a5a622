package com.huawei.hms.jos.games;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Level information of the player
 * This class provides the information about the current level of the player.
 */
public class PlayerLevelInfo implements Parcelable {
    /**
     * Holds a single level, which is null when a null level is passed in.
     */
    public PlayerLevel playerLevel;

    /**
     * cr
     *
     * @param level of player
     */
    public PlayerLevelInfo(PlayerLevel level) {
        this.playerLevel = level;
    }

    /**
     * get current level of player
     *
     * @return Player level
     */
    public PlayerLevel getCurrentLevel() {
        return playerLevel;
    }

    /**
     * cr of PlayerLevelInfo
     */
    public static final Creator<PlayerLevelInfo> CREATOR = new Creator<PlayerLevelInfo>() {
        public PlayerLevelInfo createFromParcel(Parcel parcel) {
            return new PlayerLevelInfo(parcel);
        }

        public PlayerLevelInfo[] newArray(int size) {
            return new PlayerLevelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The level is nested as a Parcelable. The reading constructor passes this class's loader
        // so that PlayerLevel can be resolved.
        parcel.writeParcelable(this.playerLevel, flags);
    }

    public PlayerLevelInfo(Parcel parcel) {
        this.playerLevel = parcel.readParcelable(PlayerLevelInfo.class.getClassLoader());
    }

}
