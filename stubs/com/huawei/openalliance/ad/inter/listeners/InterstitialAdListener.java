// Stand-in of Huawei's ads SDK (not served by any registry here).
package com.huawei.openalliance.ad.inter.listeners;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
