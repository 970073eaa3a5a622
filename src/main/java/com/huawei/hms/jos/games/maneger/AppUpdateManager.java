/*
 * Checks whether the app market offers an update for a given package, and opens that package's
 * detail page in the market. checkUpdate validates its input and requires the market app to be
 * installed, then hands the check to the update SDK. The inner callback adapts the SDK's results
 * to the simpler CheckUpdateCallBack. It reports success, with the size, only for a matching
 * package at or above the minimum version. jumpToAppDetail launches from the activity that
 * InnerActivityManager supplies.
 */
package com.huawei.hms.jos.games.maneger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.PackageManagerHelper;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.io.Serializable;

public class AppUpdateManager {
    public static final String TAG = "AppUpdateManager";
    /**
     * Set lazily by get and left null until the first call.
     */
    public static AppUpdateManager instance;

    /**
     * checkSuccess receives the size from the update info; checkFailed covers bad input, a missing
     * market app, and each error or mismatch the update SDK reports back.
     */
    public interface CheckUpdateCallBack {
        void checkFailed();

        void checkSuccess(int size);
    }

    /**
     * Synchronized, so the instance is created at most once.
     */
    public static synchronized AppUpdateManager get() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    public void checkUpdate(Context context, String packageName, int minVersionCode, CheckUpdateCallBack checkUpdateCallBack) {
        // Without a callback there is nothing to report to, so the check is dropped after logging.
        if (checkUpdateCallBack == null) {
            HMSLog.w(TAG, "callBack can not be null");
            return;
        }
        // The checks run in this order: callback, package name, context, market app; the first one
        // that fails decides the outcome.
        if (TextUtils.isEmpty(packageName)) {
            HMSLog.w(TAG, "packageName can not be empty");
            checkUpdateCallBack.checkFailed();
            return;
        }
        if (context == null) {
            HMSLog.w(TAG, "context can not be null");
            checkUpdateCallBack.checkFailed();
            return;
        } else if (new PackageManagerHelper(context).getPackageVersionCode("com.huawei.appmarket") == 0) {
            checkUpdateCallBack.checkFailed();
            HMSLog.w(TAG, "not install appmarket");
            return;
        }
        // The result arrives later through the wrapper, which keeps the package name and minimum
        // version for the comparison.
        UpdateSdkAPI.checkTargetAppUpdate(context, packageName, new GameCheckUpdateCallBack(packageName, minVersionCode, checkUpdateCallBack));
    }

    public void jumpToAppDetail(String packageName) {
        // Nothing is launched without a live activity or with an empty package name.
        Activity currentActivity = InnerActivityManager.get().getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            try {
                Intent intent = new Intent();
                // Builds an explicit intent aimed at the market package, with the package name as
                // an extra; if no activity handles it, the error is only logged.
                intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
                intent.putExtra("APP_PACKAGENAME", packageName);
                intent.setPackage("com.huawei.appmarket");
                currentActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                HMSLog.e(TAG, "can not open hiapp");
            }
        }
    }

    /**
     * Adapts the update SDK's callback interface to CheckUpdateCallBack, holding the values the
     * update info is compared against.
     */
    private static class GameCheckUpdateCallBack implements com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack {
        public final CheckUpdateCallBack callBack;

        public final int minVersionCode;

        public final String packageName;

        public GameCheckUpdateCallBack(String packageName, int minVersionCode, CheckUpdateCallBack callBack) {
            this.packageName = packageName;
            this.minVersionCode = minVersionCode;
            this.callBack = callBack;
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            HMSLog.w(TAG, "info not instanceof ApkUpgradeInfo");
            this.callBack.checkFailed();
        }

        @Override
        public void onMarketStoreError(int errorCode) {
            this.callBack.checkFailed();
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // A null intent produces no callback at all.
            if (intent != null) {
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) info;
                    String updatePackageName = apkUpgradeInfo.getPackage_();
                    int updateVersionCode = apkUpgradeInfo.getVersionCode_();
                    int size = apkUpgradeInfo.getSize_();
                    HMSLog.i(TAG, "updatePackageName:" + updatePackageName + ",updateVersionCode" + updateVersionCode + ",size:" + size);
                    // Only an update of the requested package that reaches the minimum version counts
                    if (this.packageName.equals(updatePackageName) && updateVersionCode >= this.minVersionCode) {
                        // Example: with minVersionCode 120, version 120 or 125 of the same package
                        // passes its size on; version 119, or any other package name, goes to
                        // checkFailed.
                        this.callBack.checkSuccess(size);
                        return;
                    } else {
                        HMSLog.i(TAG, "updatePackageName:" + updatePackageName + ",updateVersionCode" + updateVersionCode);
                        this.callBack.checkFailed();
                        return;
                    }
                } else {
                    HMSLog.w(TAG, "info not instanceof ApkUpgradeInfo");
                    this.callBack.checkFailed();
                    return;
                }
            }
        }

        @Override
        public void onUpdateStoreError(int errorCode) {
            this.callBack.checkFailed();
        }
    }
}
