// Stand-in of Huawei's ads SDK (not served by any registry here): a splash that shows a plain
// placeholder with the app's logo and media name, and is dismissed when its show time has passed.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

/**
 * Fetches nothing. After HiAd's set delay it fills itself with a coloured "AD" text plus any set
 * logo and media name, then reports dismissal after a fixed three seconds, unlike the real SDK,
 * which loads its splash ad over the network.
 */
public class PPSSplashView extends LinearLayout {
    public static final long SHOW_TIME_MS = 3000;
    public static final int COLOR = 0xFF6A1B9A;

    public AdSlotParam adSlotParam;
    public int logoResId = 0;
    public int mediaNameResId = 0;
    public AdListener listener;

    public PPSSplashView(Context context) {
        super(context);
    }

    public PPSSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSlotParam(AdSlotParam adSlotParam) {
        this.adSlotParam = adSlotParam;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public void setMediaNameResId(int mediaNameResId) {
        this.mediaNameResId = mediaNameResId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        HiAd.answer(new Runnable() {
            @Override
            public void run() {
                if (adSlotParam == null || adSlotParam.getAdIds().isEmpty()) {
                    listener.onAdFailedToLoad(HiAd.ERROR_NO_AD_ID);
                    return;
                }
                show();
                listener.onAdLoaded();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, SHOW_TIME_MS);
            }
        });
    }

    private void show() {
        removeAllViews();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(COLOR);
        TextView ad = new TextView(getContext());
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(48);
        addView(ad);
        if (logoResId != 0) {
            ImageView logo = new ImageView(getContext());
            logo.setImageResource(logoResId);
            addView(logo);
        }
        if (mediaNameResId != 0) {
            TextView mediaName = new TextView(getContext());
            mediaName.setText(mediaNameResId);
            mediaName.setTextColor(Color.WHITE);
            addView(mediaName);
        }
    }
}
