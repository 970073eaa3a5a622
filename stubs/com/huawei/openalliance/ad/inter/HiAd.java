// Stand-in of Huawei's ads SDK (not served by any registry here): the SDK entry point. It keeps the
// log switch and the delay of the stand-in's ad "network"; every ad is a plain placeholder.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class HiAd {
    public static final String TAG = "HiAd";
    /** The error code of a request without a slot id. */
    public static final int ERROR_NO_AD_ID = 1001;

    public static boolean sLogEnabled = false;
    public static int sLogLevel = Log.INFO;
    /** How long an ad request takes before it is answered on the main looper. */
    public static long sNetworkDelayMs = 0;

    public static HiAd getInstance(Context context) {
        return new HiAd();
    }

    public void initLog(boolean enable, int level) {
        sLogEnabled = enable;
        sLogLevel = level;
        log("log " + (enable ? "on" : "off") + ", level " + level);
    }

    public static void log(String msg) {
        if (sLogEnabled) {
            Log.println(sLogLevel, TAG, msg);
        }
    }

    /** Answers an ad request on the main looper once the network delay has passed. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, sNetworkDelayMs);
    }
}
