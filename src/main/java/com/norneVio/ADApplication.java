/*
 * Application that hands process start to a HuaweiApplicationAgent. Its attachBaseContext and
 * onCreate each run the framework method first and then the agent. onCreate also inits ActivityMgr
 * before the agent runs.
 */
package com.norneVio;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.support.common.ActivityMgr;
import com.norneVio.ADAgents.HuaweiApplicationAgent;

/**
 * The game's Application: runs the application agent of the ad SDK at process start.
 */
public class ADApplication extends Application {
    public BaseAdApplicationAgent mApplicationAgent = new HuaweiApplicationAgent();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mApplicationAgent.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityMgr.INST.init(this);
        mApplicationAgent.onCreate(this);
    }
}
