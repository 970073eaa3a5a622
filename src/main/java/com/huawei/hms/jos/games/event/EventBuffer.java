/*
 * Wraps the DataHolder built by GameHmsClient.parseEventData; getCount reports its rows and get
 * makes a new EventRef for a position on each call.
 */
package com.huawei.hms.jos.games.event;

import com.huawei.hms.common.data.DataHolder;

/**
 * The events of a response, one row each.
 */
public class EventBuffer {
    public final DataHolder mDataHolder;

    public EventBuffer(DataHolder dataHolder) {
        this.mDataHolder = dataHolder;
    }

    public int getCount() {
        return mDataHolder.getCount();
    }

    public EventRef get(int position) {
        return new EventRef(mDataHolder, position);
    }
}
