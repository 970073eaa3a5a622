// Stand-in of Huawei's ads SDK (not served by any registry here): a loaded rewarded video.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public interface IRewardAd {
    void show(Activity activity, IRewardAdStatusListener listener);
}
