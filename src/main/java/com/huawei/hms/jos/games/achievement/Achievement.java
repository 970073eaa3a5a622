/*
 * Read-only, parcelable view of one achievement of a player: its identity, texts, step counts,
 * state, type, images and owning Player. Text values come in two forms, returned as a String or
 * copied into a caller's CharArrayBuffer, and the last update is a long timestamp.
 */
package com.huawei.hms.jos.games.achievement;

import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Parcelable;

import com.huawei.hms.jos.games.Player;

/**
 * An achievement of a player.
 */
public interface Achievement extends Parcelable {
    Achievement freeze();

    boolean isDataValid();

    String getAchievementId();

    int getCurrentSteps();

    String getDescription();

    void getDescription(CharArrayBuffer output);

    String getFormattedCurrentSteps();

    void getFormattedCurrentSteps(CharArrayBuffer output);

    String getFormattedTotalSteps();

    void getFormattedTotalSteps(CharArrayBuffer output);

    long getLastUpdatedTimestamp();

    String getName();

    void getName(CharArrayBuffer output);

    Player getPlayer();

    Uri getRevealedImageUri();

    int getState();

    int getTotalSteps();

    int getType();

    Uri getUnlockedImageUri();
}
