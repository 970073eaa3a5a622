// Stand-in of Huawei's ads SDK (not served by any registry here): a banner that shows a plain
// placeholder of its size and, with a refresh time, loads again after that many seconds.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

/**
 * Fetches nothing. Each load, after HiAd's set delay, puts in a coloured "AD" text view sized from
 * the BannerSize in dp, and a positive refresh time posts the load again, unlike the real SDK,
 * which loads its banner ads over the network.
 */
public class PPSBannerView extends FrameLayout {
    public static final int COLOR = 0xFFEF6C00;

    public String adId;
    public BannerSize bannerSize = BannerSize.BANNER;
    public long refreshSeconds = 0;
    public BannerAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    public PPSBannerView(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    /** Seconds between loads; 0 stops the refresh. */
    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
        if (seconds <= 0) {
            handler.removeCallbacks(refresh);
        }
    }

    public void loadAd() {
        handler.removeCallbacks(refresh);
        HiAd.answer(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailedToLoad(HiAd.ERROR_NO_AD_ID);
                    return;
                }
                removeAllViews();
                float density = getResources().getDisplayMetrics().density;
                TextView ad = new TextView(getContext());
                ad.setText("AD");
                ad.setTextColor(Color.WHITE);
                ad.setGravity(Gravity.CENTER);
                ad.setBackgroundColor(COLOR);
                addView(ad, new LayoutParams((int) (bannerSize.widthDp * density),
                        (int) (bannerSize.heightDp * density)));
                listener.onAdLoaded();
                if (refreshSeconds > 0) {
                    handler.postDelayed(refresh, refreshSeconds * 1000);
                }
            }
        });
    }
}
