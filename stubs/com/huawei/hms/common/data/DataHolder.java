// Stand-in of Huawei's HMS base SDK (not served by any registry here): rows of named columns.
package com.huawei.hms.common.data;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

public class DataHolder {
    public final List<ContentValues> rows;

    public DataHolder(List<ContentValues> rows) {
        this.rows = new ArrayList<>(rows);
    }

    public int getCount() {
        return rows.size();
    }

    public ContentValues getRow(int row) {
        return rows.get(row);
    }
}
