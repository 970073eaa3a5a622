// Stand-in of Huawei's HMS base SDK (not served by any registry here): reads the columns of one row
// of a DataHolder; an absent value reads as null, 0 or false.
package com.huawei.hms.common.data;

import android.database.CharArrayBuffer;
import android.net.Uri;
import android.text.TextUtils;

public class DataBufferRef {
    public final DataHolder mDataHolder;
    public final int mDataRow;

    public DataBufferRef(DataHolder dataHolder, int dataRow) {
        this.mDataHolder = dataHolder;
        this.mDataRow = dataRow;
    }

    public boolean isDataValid() {
        return mDataHolder != null && mDataRow >= 0 && mDataRow < mDataHolder.getCount();
    }

    public String getString(String column) {
        return mDataHolder.getRow(mDataRow).getAsString(column);
    }

    public int getInteger(String column) {
        Integer value = mDataHolder.getRow(mDataRow).getAsInteger(column);
        return value == null ? 0 : value;
    }

    public long getLong(String column) {
        Long value = mDataHolder.getRow(mDataRow).getAsLong(column);
        return value == null ? 0 : value;
    }

    public boolean getBoolean(String column) {
        Boolean value = mDataHolder.getRow(mDataRow).getAsBoolean(column);
        return value != null && value;
    }

    public Uri parseUri(String column) {
        String value = getString(column);
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }

    public void copyToBuffer(String text, CharArrayBuffer buffer) {
        if (TextUtils.isEmpty(text)) {
            buffer.sizeCopied = 0;
            return;
        }
        if (buffer.data == null || buffer.data.length < text.length()) {
            buffer.data = text.toCharArray();
        } else {
            text.getChars(0, text.length(), buffer.data, 0);
        }
        buffer.sizeCopied = text.length();
    }
}
