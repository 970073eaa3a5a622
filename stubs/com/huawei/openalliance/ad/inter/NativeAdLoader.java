// Stand-in of Huawei's ads SDK (not served by any registry here): loads one placeholder native ad
// for each non-empty slot id, or fails when there is none.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.NativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    public final String[] adIds;
    public NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        final Map<String, List<NativeAd>> ads = new HashMap<>();
        for (String adId : adIds) {
            if (!TextUtils.isEmpty(adId)) {
                ads.put(adId, Collections.singletonList(new NativeAd(adId)));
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
