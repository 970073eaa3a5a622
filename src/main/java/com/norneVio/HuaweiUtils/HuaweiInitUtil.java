/*
 * Gates work on the user's protocol consent through static state. Callers queue AgreeCallBacks,
 * and initMiSdk opens HuaweiProtocolDialogActivity once unless consent is already stored. agreed
 * runs and drains the queue and lets the dialog open again.
 */
package com.norneVio.HuaweiUtils;

import android.app.Activity;
import android.content.Intent;

import com.libVigame.VigameLog;
import com.norneVio.ADAgents.HuaweiProtocolDialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the user's consent once, and runs the work that waits for it when the user agrees.
 */
public class HuaweiInitUtil {
    public static final String TAG = "HuaweiInitUtil";

    public interface AgreeCallBack {
        void agree();
    }

    public static List<AgreeCallBack> mAgreeCallBacks = new ArrayList<>();
    /**
     * Set when the dialog starts and cleared only by agreed, so a second initMiSdk before the
     * answer opens nothing.
     */
    public static boolean mProtocolDialogShown = false;

    public static void addAgreeCallBack(AgreeCallBack callBack) {
        mAgreeCallBacks.add(callBack);
    }

    /**
     * Opens the protocol dialog until the user has agreed; both agents call this, so it opens once.
     */
    public static void initMiSdk(Activity activity) {
        if (SettingsUtil.getInstance(activity).isAgreeProtocol() || mProtocolDialogShown) {
            return;
        }
        mProtocolDialogShown = true;
        VigameLog.i(TAG, "show protocol dialog");
        activity.startActivity(new Intent(activity, HuaweiProtocolDialogActivity.class));
    }

    /**
     * Runs each waiting callback once.
     */
    public static void agreed() {
        // The list is copied and cleared before any callback runs, so a callback that queues
        // another leaves it for the next agreed instead of changing the list being walked.
        List<AgreeCallBack> callBacks = new ArrayList<>(mAgreeCallBacks);
        mAgreeCallBacks.clear();
        mProtocolDialogShown = false;
        for (AgreeCallBack callBack : callBacks) {
            callBack.agree();
        }
    }
}
