/*
 * Base of the ad agents: subclasses name themselves, load their ad source and implement load, open
 * and close for each ad format, each taking an ADParam. init only stores the activity and reports
 * success. A subclass calls onInitFinish when its own init is done, which makes ADManager read the
 * app id and call back loadAdSource. The life-cycle hooks do nothing unless overridden.
 */
package com.norneVio;

import android.app.Activity;

/**
 * An ad agent of the game. ADManager creates it by name, calls init on the game activity, and
 * hands it its ad source once it reports onInitFinish.
 */
public abstract class BaseADAgent {
    public Activity mActivity = null;

    public boolean init(Activity activity) {
        mActivity = activity;
        return true;
    }

    public void onInitFinish() {
        ADManager.getInstance().onInitFinish(this);
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam adParam);

    public abstract void loadSplash(ADParam adParam);

    public abstract void openSplash(ADParam adParam);

    public abstract void loadBanner(ADParam adParam);

    public abstract void openBanner(ADParam adParam);

    public abstract void closeBanner(ADParam adParam);

    public abstract void loadIntersitial(ADParam adParam);

    public abstract void openIntersitial(ADParam adParam);

    public abstract void closeIntersitial(ADParam adParam);

    public abstract void loadVideo(ADParam adParam);

    public abstract void openVideo(ADParam adParam);

    public abstract void closeVideo(ADParam adParam);

    public abstract void loadOfferWall(ADParam adParam);

    public abstract void openOfferWall(ADParam adParam);
}
