// Stand-in of Huawei's ads SDK (not served by any registry here): splash settings and availability.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class HiAdSplash {
    public static HiAdSplash getInstance(Context context) {
        return new HiAdSplash();
    }

    public void setSloganDefTime(int ms) {
        HiAd.log("slogan time " + ms + " ms");
    }

    /** A splash can be served for a request that names a slot id. */
    public boolean isAvailable(AdSlotParam adSlotParam) {
        return adSlotParam != null && !adSlotParam.getAdIds().isEmpty();
    }
}
