// Stand-in of Huawei's HMS base SDK (not served by any registry here).
package com.huawei.hms.support.api.game.util;

import android.content.Context;

public class Utils {
    public static final int SDK_VERSION_CODE = 50300300;

    public static int getSDKVersionCode(Context context) {
        return SDK_VERSION_CODE;
    }
}
