/*
 * Holds the app id that ADManager passes to loadAdSource; it is empty when the manifest lacks it.
 */
package com.norneVio;

/**
 * The ad source settings handed to an agent once its init has finished.
 */
public class ADSourceParam {
    public String mAppId;

    public ADSourceParam(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }
}
