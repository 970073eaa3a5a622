/*
 * Read-only, parcelable view of one event: its id, name, description, numeric and formatted value,
 * icon, visibility and Player. Each text getter comes in two forms, returning a String or copying
 * into a caller's CharArrayBuffer.
 */
package com.huawei.hms.jos.games.event;

import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Parcelable;

import com.huawei.hms.jos.games.Player;

/**
 * A game event of the current player: a live row of an EventBuffer (EventRef) or a detached copy
 * (EventEntity).
 */
public interface Event extends Parcelable {
    Event freeze();

    boolean isDataValid();

    String getDescription();

    void getDescription(CharArrayBuffer dataOut);

    String getEventId();

    String getFormattedValue();

    void getFormattedValue(CharArrayBuffer dataOut);

    Uri getIconImageUri();

    String getName();

    void getName(CharArrayBuffer dataOut);

    Player getPlayer();

    long getValue();

    boolean isVisible();
}
