/*
 * Starts the bridge activity with UpdateDelegate as its delegate to show the update dialogs.
 * showUpdateDialog passes the apk size as an extra, and the delegate shows the install prompt when
 * that size is positive. showUpdateFailedDialog leaves the extra out, so the delegate reads 0 and
 * shows the failure dialog.
 */
package com.huawei.hms.jos.games.maneger;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.activity.BridgeActivity;

public class UpdateDialogManager {
    public static UpdateDialogManager instance;

    public static synchronized UpdateDialogManager get() {
        if (instance == null) {
            instance = new UpdateDialogManager();
        }
        return instance;
    }

    /**
     * A size of 0 or less passed here also ends at the failure dialog.
     */
    public void showUpdateDialog(Activity activity, int apkSize) {
        Intent intent = BridgeActivity.getIntentStartBridgeActivity(activity, UpdateDelegate.class.getName());
        intent.putExtra("app_assistant_apk_size", apkSize);
        activity.startActivity(intent);
    }

    public void showUpdateFailedDialog(Activity activity) {
        activity.startActivity(BridgeActivity.getIntentStartBridgeActivity(activity, UpdateDelegate.class.getName()));
    }
}
