/*
 * Holds one achievement's data in public fields: ID, name, description, type, state, step counts
 * with their formatted text, the owning player, two image URIs and a last-update timestamp. It is
 * filled by copying another Achievement, by reading a Parcel through CREATOR, or left empty by the
 * no-argument constructor. Copying turns the player into a PlayerEntity and keeps step values only
 * when the type is 1. writeToParcel and the Parcel constructor must use the same field order.
 * freeze hands back the object itself, and isDataValid always returns false.
 */
package com.huawei.hms.jos.games.achievement;

import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.jos.games.Player;
import com.huawei.hms.jos.games.PlayerEntity;
import com.huawei.hms.jos.games.maneger.CharArrayBufferUtil;

/**
 * Achievement entity
 */
public class AchievementEntity implements Achievement, IMessageEntity {
    /**
     * Create object from parcel
     */
    public static final Parcelable.Creator<AchievementEntity> CREATOR = new Parcelable.Creator<AchievementEntity>() {
        @Override
        public AchievementEntity createFromParcel(Parcel parcel) {
            // Delegates to the private Parcel constructor, which reads the fields in
            // writeToParcel's order.
            return new AchievementEntity(parcel);
        }

        @Override
        public AchievementEntity[] newArray(int size) {
            return new AchievementEntity[size];
        }
    };

    public String achievementId;

    public String name;

    public String description;

    public Uri unlockedImageUri;

    public Uri revealedImageUri;

    /**
     * Value 1 marks an incremental achievement; the copy constructor keeps step values only for
     * that type.
     */
    public int type;

    /**
     * Set to a PlayerEntity by the copy constructor; the Parcel constructor reads it back as
     * whatever parcelable was written.
     */
    public Player player;

    public int state;

    /**
     * The copy constructor sets this to 0 for a non-incremental achievement.
     */
    public int totalSteps;

    /**
     * The copy constructor sets this to null for a non-incremental achievement, and the same holds
     * for the current-steps text.
     */
    public String formattedTotalSteps;

    public int currentSteps;

    public String formattedCurrentSteps;

    public long lastUpdatedTimestamp;

    /**
     * Constructor
     */
    public AchievementEntity() {
    }

    /**
     * Constructor
     * <p>
     * Might crash if objects such as the player are improperly initialized
     *
     * @param achievement achievement
     */
    public AchievementEntity(Achievement achievement) {
        this.achievementId = achievement.getAchievementId();
        this.type = achievement.getType();
        this.name = achievement.getName();
        this.description = achievement.getDescription();
        this.unlockedImageUri = achievement.getUnlockedImageUri();
        this.revealedImageUri = achievement.getRevealedImageUri();
        // Throws NullPointerException if getPlayer returns null, because PlayerEntity's copy
        // constructor calls getters on its argument.
        this.player = new PlayerEntity(achievement.getPlayer());
        this.state = achievement.getState();
        this.lastUpdatedTimestamp = achievement.getLastUpdatedTimestamp();
        // Step values are only kept for incremental achievements
        boolean isIncremental = achievement.getType() == 1;
        if (isIncremental) {
            this.totalSteps = achievement.getTotalSteps();
            this.formattedTotalSteps = achievement.getFormattedTotalSteps();
            this.currentSteps = achievement.getCurrentSteps();
            this.formattedCurrentSteps = achievement.getFormattedCurrentSteps();
        } else {
            this.totalSteps = 0;
            this.formattedTotalSteps = null;
            this.currentSteps = 0;
            this.formattedCurrentSteps = null;
        }

    }

    /**
     * Create an object from a parcel
     *
     * @param parcel parcel
     */
    private AchievementEntity(Parcel parcel) {
        // Reads in the order strings, type, steps with their text, player, the two URIs,
        // timestamp, state; writeToParcel must write in exactly this order.
        this.achievementId = parcel.readString();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.type = parcel.readInt();
        this.totalSteps = parcel.readInt();
        this.formattedTotalSteps = parcel.readString();
        this.currentSteps = parcel.readInt();
        this.formattedCurrentSteps = parcel.readString();
        // Resolved with this class's loader; the concrete type comes from the class name that
        // writeParcelable stored in the parcel.
        this.player = parcel.readParcelable(AchievementEntity.class.getClassLoader());
        this.unlockedImageUri = parcel.readParcelable(AchievementEntity.class.getClassLoader());
        this.revealedImageUri = parcel.readParcelable(AchievementEntity.class.getClassLoader());
        this.lastUpdatedTimestamp = parcel.readLong();
        this.state = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isDataValid() {
        // Always false, unlike PlayerEntity, which returns true.
        return false;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must mirror the Parcel constructor field by field; adding or reordering one side only
        // misaligns every later read.
        parcel.writeString(this.achievementId);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeInt(this.type);
        parcel.writeInt(this.totalSteps);
        parcel.writeString(this.formattedTotalSteps);
        parcel.writeInt(this.currentSteps);
        parcel.writeString(this.formattedCurrentSteps);
        parcel.writeParcelable(this.player, flags);
        parcel.writeParcelable(this.unlockedImageUri, flags);
        parcel.writeParcelable(this.revealedImageUri, flags);
        parcel.writeLong(this.lastUpdatedTimestamp);
        parcel.writeInt(this.state);
    }

    @Override
    public final Achievement freeze() {
        // No copy is made, so later writes to the public fields show through the returned
        // reference.
        return this;
    }

    @Override
    public String getAchievementId() {
        return achievementId;
    }

    @Override
    public int getCurrentSteps() {
        return currentSteps;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void getDescription(CharArrayBuffer output) {
        // Fills the caller's buffer through CharArrayBufferUtil, the same helper that PlayerEntity
        // uses.
        CharArrayBufferUtil.copy(this.description, output);
    }

    @Override
    public String getFormattedCurrentSteps() {
        return formattedCurrentSteps;
    }

    @Override
    public void getFormattedCurrentSteps(CharArrayBuffer output) {
        CharArrayBufferUtil.copy(this.formattedCurrentSteps, output);
    }

    @Override
    public String getFormattedTotalSteps() {
        return formattedTotalSteps;
    }

    @Override
    public void getFormattedTotalSteps(CharArrayBuffer output) {
        CharArrayBufferUtil.copy(this.formattedTotalSteps, output);
    }

    @Override
    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void getName(CharArrayBuffer output) {
        CharArrayBufferUtil.copy(this.name, output);
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public Uri getRevealedImageUri() {
        return revealedImageUri;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getTotalSteps() {
        return totalSteps;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public Uri getUnlockedImageUri() {
        return unlockedImageUri;
    }
}
