/*
 * Carries one ad request between the game and an agent and tracks its progress. Status changes go
 * through the named setters, and each one stores the new code, logs it and reports it to the
 * ADManager singleton under mId. The manager's map therefore holds the last status set through
 * them on any ADParam with that id.
 */
package com.norneVio;

import com.libVigame.VigameLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One ad request of the game: its id, the slot code and extra values. It travels as the Intent
 * extra "adparam", so every status change is reported to ADManager under the id, and a copy
 * reports like the original.
 */
public class ADParam implements Serializable {
    public static final String TAG = "ADParam";

    /**
     * Status codes kept in mStatus and reported to ADManager; a new ADParam starts at Idle.
     */
    public static final int ADItemStaus_Idle = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Opened = 3;
    public static final int ADItemStaus_OpenFail = 4;
    public static final int ADItemStaus_Clicked = 5;
    public static final int ADItemStaus_Closed = 6;

    public int mId;
    public String mCode;
    public HashMap<String, String> mValues = new HashMap<>();
    public int mStatus = ADItemStaus_Idle;

    public ADParam(int id, String code, Map<String, String> values) {
        mId = id;
        mCode = code;
        // The given map's entries are copied, so later changes to it do not reach this request;
        // null leaves the values empty.
        if (values != null) {
            mValues.putAll(values);
        }
    }

    public int getId() {
        return mId;
    }

    public String getCode() {
        return mCode;
    }

    public String getValue(String key) {
        // A missing key reads as an empty string, never null.
        String value = mValues.get(key);
        return value == null ? "" : value;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatusLoadSuccess() {
        setStatus(ADItemStaus_LoadSuccess);
    }

    public void setStatusLoadFail() {
        setStatus(ADItemStaus_LoadFail);
    }

    public void setStatusClosed() {
        setStatus(ADItemStaus_Closed);
    }

    public void openSuccess() {
        setStatus(ADItemStaus_Opened);
    }

    public void openFail() {
        setStatus(ADItemStaus_OpenFail);
    }

    public void onClicked() {
        setStatus(ADItemStaus_Clicked);
    }

    private void setStatus(int status) {
        mStatus = status;
        VigameLog.i(TAG, "status " + status + " " + this);
        ADManager.getInstance().onADStatusChanged(mId, status);
    }

    @Override
    public String toString() {
        return "ADParam{id=" + mId + ", code=" + mCode + ", values=" + mValues + ", status=" + mStatus + "}";
    }
}
