// Stand-in of Huawei's ads SDK (not served by any registry here): loads rewarded videos.
package com.huawei.openalliance.ad.inter;

import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

public interface IRewardAdLoader {
    void setListener(RewardAdListener listener);

    void loadAds(int deviceType, boolean test);
}
