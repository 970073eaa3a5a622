/*
 * Process-wide singleton that owns the ad agents. MainActivity calls init with agent names; each
 * agent is built by reflection, stored under its own getAgentName and given the activity. When an
 * agent later reports onInitFinish, the app id is read from the manifest meta-data and passed to
 * that agent's loadAdSource. Activity life-cycle calls go to every agent, and ADParam reports each
 * status change into mADStatus by id.
 */
package com.norneVio;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.libVigame.VigameLog;

import java.util.HashMap;

/**
 * Creates the ad agents on the game activity, hands them the ad source, forwards the activity's
 * life cycle to them, and receives the ad statistics and the status of every ADParam.
 */
public class ADManager {
    public static final String TAG = "ADManager";
    public static final String AGENT_PACKAGE = "com.norneVio.ADAgents.";
    public static final String APP_ID_KEY = "HUAWEI_AD_APP_ID";
    public static ADManager instance;

    public Activity mActivity = null;
    /**
     * Keyed by the name the agent returns, not the name passed to init; two agents that return the
     * same name keep only the later one.
     */
    public HashMap<String, BaseADAgent> mAgents = new HashMap<>();
    /**
     * Latest status per ADParam id; a later change for the same id overwrites the earlier one.
     */
    public HashMap<Integer, Integer> mADStatus = new HashMap<>();

    /**
     * Creates the instance lazily; synchronized keeps two threads from each creating one.
     */
    public static synchronized ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    /**
     * Creates each agent named AGENTNAME + "Agent" and inits it; the game reaches it by its name.
     */
    public void init(Activity activity, String... agentNames) {
        mActivity = activity;
        for (String name : agentNames) {
            try {
                // For the name "Huawei" this loads com.norneVio.ADAgents.HuaweiAgent and needs an
                // accessible no-arg constructor; a missing class or constructor is logged and the
                // loop moves on to the next name.
                BaseADAgent agent = (BaseADAgent) Class.forName(AGENT_PACKAGE + name + "Agent")
                        .getDeclaredConstructor().newInstance();
                mAgents.put(agent.getAgentName(), agent);
                agent.init(activity);
            } catch (ReflectiveOperationException e) {
                VigameLog.e(TAG, "can not create agent " + name + ": " + e);
            }
        }
    }

    public BaseADAgent getAgent(String agentName) {
        return mAgents.get(agentName);
    }

    public void onInitFinish(BaseADAgent agent) {
        String appId = "";
        try {
            // A missing key leaves appId empty, and the agent still gets loadAdSource.
            Bundle metaData = mActivity.getPackageManager().getApplicationInfo(
                    mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get(APP_ID_KEY) != null) {
                appId = String.valueOf(metaData.get(APP_ID_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            VigameLog.e(TAG, "no meta-data " + APP_ID_KEY);
        }
        VigameLog.i(TAG, agent.getAgentName() + " init finished, appId=" + appId);
        agent.loadAdSource(new ADSourceParam(appId));
    }

    public void onPause(Activity activity) {
        for (BaseADAgent agent : mAgents.values()) {
            agent.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        for (BaseADAgent agent : mAgents.values()) {
            agent.onResume(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (BaseADAgent agent : mAgents.values()) {
            agent.onDestroy(activity);
        }
    }

    /**
     * Ad statistics: type 0 load, 1 present, 2 click; result 1 success, 0 failure.
     */
    public void onADTJ(ADParam adParam, int type, int result) {
        VigameLog.i(TAG, "onADTJ type=" + type + " result=" + result + " " + adParam);
    }

    public void onADStatusChanged(int id, int status) {
        mADStatus.put(id, status);
    }
}
