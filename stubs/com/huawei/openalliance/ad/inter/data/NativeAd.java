// Stand-in of Huawei's ads SDK (not served by any registry here): a loaded native ad, whose views
// the app builds itself.
package com.huawei.openalliance.ad.inter.data;

import com.huawei.openalliance.ad.inter.HiAd;

public class NativeAd {
    public final String slotId;

    public NativeAd(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "AD " + slotId;
    }

    public String getDescription() {
        return "Placeholder native ad of slot " + slotId;
    }

    /** Reports a click on the ad. */
    public void recordClickEvent() {
        // This stub only logs the click, while the real SDK reports it to its ad service.
        HiAd.log("native ad clicked " + slotId);
    }
}
