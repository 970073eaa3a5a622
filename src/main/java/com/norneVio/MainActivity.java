/*
 * Launcher activity that publishes itself and its requested orientation through VigameLoader, then
 * has ADManager build the agents listed in AD_AGENTS. Each life-cycle callback runs the framework
 * method first and then forwards to every agent.
 */
package com.norneVio;

import android.app.Activity;
import android.os.Bundle;

import com.libVigame.VigameLoader;

/**
 * The game's launcher activity: creates the ad agents and forwards its life cycle to them.
 */
public class MainActivity extends Activity {
    /**
     * ADManager.init turns these into class names such as com.norneVio.ADAgents.HuaweiNativeAgent.
     */
    public static final String[] AD_AGENTS = {"Huawei", "HuaweiNative"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VigameLoader.mActivity = this;
        VigameLoader.mScreenOrientation = getRequestedOrientation();
        ADManager.getInstance().init(this, AD_AGENTS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ADManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ADManager.getInstance().onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ADManager.getInstance().onDestroy(this);
    }
}
