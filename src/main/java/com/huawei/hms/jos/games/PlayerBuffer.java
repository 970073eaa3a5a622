/*
 * Wraps a DataHolder and exposes its rows as players; get builds a new PlayerRef on the same
 * holder on each call, so refs share the rows.
 */
package com.huawei.hms.jos.games;

import com.huawei.hms.common.data.DataHolder;

/**
 * The players of a response, one row each.
 */
public class PlayerBuffer {
    public final DataHolder mDataHolder;

    public PlayerBuffer(DataHolder dataHolder) {
        this.mDataHolder = dataHolder;
    }

    public int getCount() {
        return mDataHolder.getCount();
    }

    public PlayerRef get(int position) {
        return new PlayerRef(mDataHolder, position);
    }
}
