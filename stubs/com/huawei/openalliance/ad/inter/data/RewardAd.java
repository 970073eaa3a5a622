// Stand-in of Huawei's ads SDK (not served by any registry here): a rewarded video that plays as a
// full-screen placeholder; the reward comes when its play time has passed on the main looper.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.views.PlaceholderAdDialog;

public class RewardAd implements IRewardAd {
    public static final long PLAY_TIME_MS = 5000;
    public static final int COLOR = 0xFF2E7D32;

    public final String slotId;
    public PlaceholderAdDialog dialog;

    public RewardAd(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void show(Activity activity, final IRewardAdStatusListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable played = new Runnable() {
            @Override
            public void run() {
                HiAd.log("reward video completed " + slotId);
                listener.onAdCompleted();
                listener.onRewarded();
            }
        };
        dialog = new PlaceholderAdDialog(activity, COLOR, "AD video", v -> listener.onAdClicked(), v -> {
            handler.removeCallbacks(played);
            dialog.dismiss();
            listener.onAdClosed();
        });
        dialog.show();
        listener.onAdShown();
        handler.postDelayed(played, PLAY_TIME_MS);
    }
}
