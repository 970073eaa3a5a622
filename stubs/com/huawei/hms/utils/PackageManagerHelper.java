// Stand-in of Huawei's HMS base SDK (not served by any registry here).
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerHelper {
    public final Context context;

    public PackageManagerHelper(Context context) {
        this.context = context;
    }

    /** The installed version code of a package; 0 when it is not installed. */
    public int getPackageVersionCode(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
