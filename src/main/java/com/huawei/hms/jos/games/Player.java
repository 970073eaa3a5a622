/*
 * Read-only, parcelable view of a player: name, id, sign data, level and image URIs. The two
 * getDisplayName overloads return the name or copy it into a caller's CharArrayBuffer, and the
 * has*Image methods tell whether the matching URI can be read.
 */
package com.huawei.hms.jos.games;

import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Parcelable;

/**
 * A game player: a live row of a PlayerBuffer (PlayerRef) or a detached copy (PlayerEntity).
 */
public interface Player extends Parcelable {
    Player freeze();

    boolean isDataValid();

    String getDisplayName();

    void getDisplayName(CharArrayBuffer dataOut);

    Uri getHiResImageUri();

    Uri getIconImageUri();

    PlayerLevelInfo getLevelInfo();

    String getPlayerId();

    String getPlayerSign();

    String getSignTs();

    boolean hasHiResImage();

    boolean hasIconImage();
}
