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

/**
 * Asks the app market's update SDK whether a newer version of a package exists, and opens the
 * market detail page for a package.
 */
public class AppUpdateManager {
    public static final String TAG = "AppUpdateManager";
    public static AppUpdateManager instance;

    public interface CheckUpdateCallBack {
        void checkFailed();

        void checkSuccess(int i);
    }

    /**
     * The static synchronized method and the inner block lock the same class object, so the
     * instance is created at most once.
     */
    public static synchronized AppUpdateManager get() {
        AppUpdateManager appUpdateManager;
        synchronized (AppUpdateManager.class) {
            if (instance == null) {
                instance = new AppUpdateManager();
            }
            appUpdateManager = instance;
        }
        return appUpdateManager;
    }

    /**
     * Preconditions are checked in order. A null callback only logs, since no one can be notified.
     * An empty package name, a null context or a missing app market each call checkFailed and stop
     * before the SDK is called.
     */
    public void checkUpdate(Context context, String packageName, int minVersionCode, CheckUpdateCallBack checkUpdateCallBack) {
        if (checkUpdateCallBack == null) {
            HMSLog.w("AppUpdateManager", "callBack can not be null");
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            HMSLog.w("AppUpdateManager", "packageName can not be empty");
            checkUpdateCallBack.checkFailed();
            return;
        }
        if (context == null) {
            HMSLog.w("AppUpdateManager", "context can not be null");
            checkUpdateCallBack.checkFailed();
            return;
        } else if (new PackageManagerHelper(context).getPackageVersionCode("com.huawei.appmarket") == 0) {
            checkUpdateCallBack.checkFailed();
            HMSLog.w("AppUpdateManager", "not install appmarket");
            return;
        }
        // The result arrives later through GameCheckUpdateCallBack, which filters by package name
        // and minimum version.
        UpdateSdkAPI.checkTargetAppUpdate(context, packageName, new GameCheckUpdateCallBack(packageName, minVersionCode, checkUpdateCallBack));
    }

    /**
     * Does nothing without a live current activity or with an empty package name. If no activity
     * handles the market's detail action, the error is only logged.
     */
    public void jumpToAppDetail(String packageName) {
        Activity currentActivity = InnerActivityManager.get().getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
                intent.putExtra("APP_PACKAGENAME", packageName);
                intent.setPackage("com.huawei.appmarket");
                currentActivity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                HMSLog.e("AppUpdateManager", "can not open hiapp");
            }
        }
    }

    /**
     * Adapts the update SDK's callbacks to CheckUpdateCallBack. Every outcome other than a
     * matching upgrade ends in checkFailed.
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
            HMSLog.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            this.callBack.checkFailed();
        }

        @Override
        public void onMarketStoreError(int i) {
            this.callBack.checkFailed();
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                Serializable serializableExtra = intent.getSerializableExtra("updatesdk_update_info");
                // The update details arrive as a serializable extra; anything other than an
                // ApkUpgradeInfo is a failure.
                if (serializableExtra instanceof ApkUpgradeInfo) {
                    ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) serializableExtra;
                    String package_ = apkUpgradeInfo.getPackage_();
                    int versionCode_ = apkUpgradeInfo.getVersionCode_();
                    int size_ = apkUpgradeInfo.getSize_();
                    HMSLog.i("AppUpdateManager", "updatePackageName:" + package_ + ",updateVersionCode" + versionCode_ + ",size:" + size_);
                    // Only an update of the requested package that reaches the minimum version counts
                    if (this.packageName.equals(package_) && versionCode_ >= this.minVersionCode) {
                        // Equal versions pass: versionCode 100 against minVersionCode 100
                        // succeeds, while 99 fails. The size is passed on as reported.
                        this.callBack.checkSuccess(size_);
                        return;
                    } else {
                        HMSLog.i("AppUpdateManager", "updatePackageName:" + package_ + ",updateVersionCode" + versionCode_);
                        this.callBack.checkFailed();
                        return;
                    }
                } else {
                    HMSLog.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
                    this.callBack.checkFailed();
                    return;
                }
            }
        }

        @Override
        public void onUpdateStoreError(int i) {
            this.callBack.checkFailed();
        }
    }
}
