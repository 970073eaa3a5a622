// Stand-in of Huawei's ads SDK (not served by any registry here): the splash ad's listener.
package com.huawei.openalliance.ad.inter.listeners;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdDismissed();
}
