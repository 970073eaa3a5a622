/*
 * Keeps an activity set by callers and hands it out while it is alive. Once it is null, finishing
 * or destroyed, the platform ActivityMgr's current activity is returned instead.
 */
package com.huawei.hms.jos.games.maneger;

import android.app.Activity;

import com.huawei.hms.support.common.ActivityMgr;

public class InnerActivityManager {
    /**
     * Created lazily by the synchronized get.
     */
    public static InnerActivityManager instance;

    public Activity currentActivity;

    public static synchronized InnerActivityManager get() {
        if (instance == null) {
            instance = new InnerActivityManager();
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return (this.currentActivity == null || this.currentActivity.isFinishing() || this.currentActivity.isDestroyed()) ? ActivityMgr.INST.getCurrentActivity() : this.currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }
}
