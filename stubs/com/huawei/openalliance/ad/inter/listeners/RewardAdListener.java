// Stand-in of Huawei's ads SDK (not served by any registry here).
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.IRewardAd;

import java.util.List;
import java.util.Map;

public interface RewardAdListener {
    void onAdsLoaded(Map<String, List<IRewardAd>> ads);

    void onAdFailed(int errorCode);
}
