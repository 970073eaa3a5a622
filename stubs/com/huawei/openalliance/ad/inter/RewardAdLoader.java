// Stand-in of Huawei's ads SDK (not served by any registry here): loads one placeholder rewarded
// video for each non-empty slot id, or fails when there is none.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.data.RewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes one local placeholder RewardAd for each non-empty slot id and answers after HiAd's set
 * delay, unlike the real SDK, which loads rewarded videos over the network.
 */
public class RewardAdLoader implements IRewardAdLoader {
    public final String[] adIds;
    public RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    @Override
    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAds(int deviceType, boolean test) {
        final Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String adId : adIds) {
            if (!TextUtils.isEmpty(adId)) {
                ads.put(adId, Collections.<IRewardAd>singletonList(new RewardAd(adId)));
            }
        }
        HiAd.answer(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    listener.onAdFailed(HiAd.ERROR_NO_AD_ID);
                } else {
                    listener.onAdsLoaded(ads);
                }
            }
        });
    }
}
