/*
 * Drives a bridge activity that shows one of two dialogs about updating the game assistant
 * package, chosen by the apk size in the launching intent. A positive size shows an install prompt
 * with the size in megabytes; any other value shows a failure message. Each listener finishes the
 * hosting activity if it is still alive, so closing the dialog in any way also closes the bridge
 * activity. The install button first opens the package's market page through AppUpdateManager, and
 * the remaining bridge callbacks do nothing.
 */
package com.huawei.hms.jos.games.maneger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.huawei.hms.activity.IBridgeActivityDelegate;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.ResourceLoaderUtil;

import java.text.DecimalFormat;

public class UpdateDelegate implements IBridgeActivityDelegate {
    public static final String PATTERN = "0.00";
    public static final String TAG = "UpdateDelegate";
    public static final int ONE_MB = 1048576;

    /**
     * Holds the most recently created dialog; each show replaces it.
     */
    public AlertDialog alertDialog;

    /**
     * Serves as the failure dialog's only button and as the install dialog's cancel button.
     */
    private static class DialogNegativeButtonListener implements DialogInterface.OnClickListener {
        public final Activity activity;

        public final AlertDialog mAlertDialog;

        public DialogNegativeButtonListener(Activity activity, AlertDialog alertDialog) {
            this.activity = activity;
            this.mAlertDialog = alertDialog;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Does nothing when the activity is gone or going; otherwise it cancels the stored
            // dialog, if there is one, and finishes the activity.
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                if (this.mAlertDialog != null) {
                    this.mAlertDialog.cancel();
                }
                this.activity.finish();
            }
        }
    }

    /**
     * Runs when the dialog is cancelled, for example with the back key, and closes the bridge
     * activity so it does not stay open without a dialog.
     */
    private static class DialogOnCancelListener implements DialogInterface.OnCancelListener {
        public final Activity activity;

        public DialogOnCancelListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.finish();
            }
        }
    }

    private static class DialogPositiveButtonListener implements DialogInterface.OnClickListener {
        public final Activity activity;

        public DialogPositiveButtonListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Opens the market page, from the activity that InnerActivityManager reports, before
            // this activity finishes.
            AppUpdateManager.get().jumpToAppDetail("com.huawei.gameassistant");
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.finish();
            }
        }
    }

    @Override
    public int getRequestCode() {
        // Always 0; onBridgeActivityResult ignores results anyway.
        return 0;
    }

    @Override
    public void onBridgeActivityCreate(Activity activity) {
        // Nothing is shown for a missing, finishing or destroyed activity, or one with no intent.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }
            // With a size the update dialog is shown; without one, or when reading it fails (only
            // logged), the failure dialog.
            int apkSize = 0;
            try {
                apkSize = intent.getIntExtra("app_assistant_apk_size", 0);
            } catch (Exception e) {
                HMSLog.e(TAG, "get AppAssistant_apk_size exception");
            }
            // A missing extra defaults to 0, so starting the bridge without a size, as
            // UpdateDialogManager.showUpdateFailedDialog does, shows the failure dialog.
            if (apkSize > 0) {
                showUpdateSuccessDialog(activity, apkSize);
            } else {
                showUpdateFailedDialog(activity);
            }
        }
    }

    @Override
    public void onBridgeActivityDestroy() {
    }

    @Override
    public boolean onBridgeActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onBridgeConfigurationChanged() {
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent keyEvent) {
    }

    public void showUpdateFailedDialog(Activity activity) {
        // String resource ids are looked up by name at runtime through ResourceLoaderUtil.
        int stringId = ResourceLoaderUtil.getStringId("hms_game_check_update_failed_content");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(stringId);
        builder.setPositiveButton(ResourceLoaderUtil.getStringId("c_buoycircle_confirm"), new DialogNegativeButtonListener(activity, this.alertDialog));
        // Cancelling the dialog finishes the activity, just as the button does.
        builder.setOnCancelListener(new DialogOnCancelListener(activity));
        // The dialog is stored before it is shown, replacing any earlier one.
        this.alertDialog = builder.create();
        this.alertDialog.show();
    }

    private void showUpdateSuccessDialog(Activity activity, float apkSize) {
        int stringId = ResourceLoaderUtil.getStringId("hms_game_check_update_success_content");
        // Size in bytes shown as megabytes
        String sizeInMb = new DecimalFormat(PATTERN).format(apkSize / ONE_MB);
        // The content string takes the formatted size as its single format argument.
        String message = activity.getResources().getString(stringId, sizeInMb);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(ResourceLoaderUtil.getStringId("c_buoycircle_install"), new DialogPositiveButtonListener(activity));
        builder.setNegativeButton(ResourceLoaderUtil.getStringId("c_buoycircle_cancel"), new DialogNegativeButtonListener(activity, this.alertDialog));
        builder.setOnCancelListener(new DialogOnCancelListener(activity));
        this.alertDialog = builder.create();
        this.alertDialog.show();
    }
}
