// Stand-in of Huawei's ads SDK (not served by any registry here).
package com.huawei.openalliance.ad.inter.listeners;

public interface BannerAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();
}
