// Stand-in of Huawei's ads SDK (not served by any registry here).
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onRewarded();

    void onAdClosed();

    void onAdError(int errorCode, int extra);
}
