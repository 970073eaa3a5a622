// Stand-in of Huawei's ads SDK (not served by any registry here).
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.NativeAd;

import java.util.List;
import java.util.Map;

public interface NativeAdListener {
    void onAdsLoaded(Map<String, List<NativeAd>> ads);

    void onAdFailed(int errorCode);
}
