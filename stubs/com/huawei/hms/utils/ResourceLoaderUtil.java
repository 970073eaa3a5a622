// Stand-in of Huawei's HMS base SDK (not served by any registry here): looks resources up by name
// in the app's resources.
package com.huawei.hms.utils;

import android.content.Context;

import com.huawei.hms.support.common.ActivityMgr;

public class ResourceLoaderUtil {
    public static int getStringId(String name) {
        Context context = ActivityMgr.INST.getApplication();
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
