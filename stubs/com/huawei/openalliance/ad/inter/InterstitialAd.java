// Stand-in of Huawei's ads SDK (not served by any registry here): an interstitial shown as a
// full-screen placeholder over the activity.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.huawei.openalliance.ad.views.PlaceholderAdDialog;

/**
 * Loads no real ad. After HiAd's set delay, any non-empty ad id counts as loaded, and show() opens
 * a placeholder dialog, unlike the real SDK, which loads its ads over the network.
 */
public class InterstitialAd {
    public static final int COLOR = 0xFF1565C0;

    public final Context context;
    public String adId;
    public InterstitialAdListener listener;
    public boolean loaded = false;
    public PlaceholderAdDialog dialog;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        HiAd.answer(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailed(HiAd.ERROR_NO_AD_ID);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            return;
        }
        dialog = new PlaceholderAdDialog(context, COLOR, "AD", v -> listener.onAdClicked(), v -> {
            dialog.dismiss();
            listener.onAdClosed();
        });
        dialog.show();
        listener.onAdOpened();
    }
}
