/*
 * Wraps a private SharedPreferences file that holds the consent flag, and reads boolean manifest
 * meta-data. getInstance returns a new wrapper on each call. All wrappers open the same file
 * through the application context, so an answer saved through one is read by the others.
 */
package com.norneVio.HuaweiUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The user's answer to the protocol dialog, kept in SharedPreferences, and the manifest settings.
 */
public class SettingsUtil {
    public static final String PREFS_NAME = "huawei_ad_settings";
    public static final String KEY_AGREE_PROTOCOL = "agree_protocol";

    public SharedPreferences mPreferences;

    public SettingsUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SettingsUtil getInstance(Context context) {
        return new SettingsUtil(context);
    }

    public boolean isAgreeProtocol() {
        // A user who has not answered reads as not agreed, since the default is false.
        return mPreferences.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public void userAgree() {
        // apply writes to memory at once and to disk in the background, so isAgreeProtocol sees
        // the change immediately.
        mPreferences.edit().putBoolean(KEY_AGREE_PROTOCOL, true).apply();
    }

    public void userDecline() {
        mPreferences.edit().putBoolean(KEY_AGREE_PROTOCOL, false).apply();
    }

    /**
     * A boolean meta-data value of the application; false when it is absent.
     */
    public static boolean getMetaDataBooleanFromAppication(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
