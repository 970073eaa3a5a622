/*
 * Sets up the Huawei ad SDK at application start by turning on its logging at INFO level;
 * attaching the base context does nothing.
 */
package com.norneVio.ADAgents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.huawei.openalliance.ad.inter.HiAd;
import com.norneVio.BaseAdApplicationAgent;
import com.libVigame.VigameLog;

public class HuaweiApplicationAgent extends BaseAdApplicationAgent {
    public static final String TAG = "HuaweiApplicationAgent";
    public static final String AGENTNAME = "HuaweiApplication";

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    @Override
    public void onCreate(Application application) {

        VigameLog.d(TAG, "init hauwei ad sdk");
        // HiAd is obtained from the Application, and log output is switched on at Log.INFO.
        HiAd.getInstance(application).initLog(true, Log.INFO);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }
}
