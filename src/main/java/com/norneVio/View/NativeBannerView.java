/*
 * A FrameLayout that shows one native ad as a banner row. loadInProcess runs first: it requests
 * ads for mCode, keeps the first one and reports onADLoaded. showAD then reads that ad's title and
 * description, so it needs a load that succeeded. Tapping the row records a click and reports it,
 * and the close button removes the view and reports the close. All results reach the game through
 * the one BannerADListener set by loadInProcess.
 */
package com.norneVio.View;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.NativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.libVigame.VigameLog;
import com.norneVio.ADParam;

import java.util.List;
import java.util.Map;

/**
 * A banner built from a native ad: an image, the ad's title and description, and a close button.
 * loadInProcess fetches the ad for the slot code; showAD fills the view.
 */
public class NativeBannerView extends FrameLayout {
    public static final String TAG = "NativeBannerView";
    public static final int DEVICE_TYPE = 4;
    public static final int IMAGE_COLOR = 0xFF00897B;

    public interface BannerADListener {
        void onADLoaded(NativeBannerView banner);

        void onADError(NativeBannerView banner, int errorCode, String errorMsg);

        void onADPresent(NativeBannerView banner);

        void onADClosed(NativeBannerView banner);

        void onADClicked(NativeBannerView banner);
    }

    public Activity mActivity;
    public String mAppid;
    public String mCode;
    public ADParam mADParam;
    public FrameLayout mContainer;
    public BannerADListener mListener;
    public NativeAd mNativeAd = null;
    public Button mCloseBtn;

    public NativeBannerView(Activity activity, String appid, String code, ADParam adParam, FrameLayout container) {
        super(activity);
        mActivity = activity;
        mAppid = appid;
        mCode = code;
        mADParam = adParam;
        mContainer = container;
    }

    /**
     * The listener is stored before the load starts, because both load callbacks report through
     * mListener.
     */
    public void loadInProcess(BannerADListener listener) {
        mListener = listener;
        NativeAdLoader loader = new NativeAdLoader(mActivity, new String[]{mCode});
        loader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<NativeAd>> ads) {
                // Only the first ad for this slot code is kept; any others in the map are dropped.
                mNativeAd = ads.get(mCode).get(0);
                mListener.onADLoaded(NativeBannerView.this);
            }

            @Override
            public void onAdFailed(int errorCode) {
                mListener.onADError(NativeBannerView.this, errorCode, "no native ad for code " + mCode);
            }
        });
        loader.loadAds(DEVICE_TYPE, false);
    }

    public void showAD() {
        // Clearing first lets showAD run again without stacking a second row.
        removeAllViews();
        setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(mActivity);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are in dp: with density 2.0 the 48 dp image becomes 96 by 96 pixels.
        float density = getResources().getDisplayMetrics().density;
        View image = new View(mActivity);
        image.setBackgroundColor(IMAGE_COLOR);
        content.addView(image, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        LinearLayout texts = new LinearLayout(mActivity);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mActivity);
        title.setText(mNativeAd.getTitle());
        title.setTextColor(Color.BLACK);
        texts.addView(title);
        TextView desc = new TextView(mActivity);
        desc.setText(mNativeAd.getDescription());
        desc.setTextColor(Color.DKGRAY);
        texts.addView(desc);
        // Width 0 with weight 1 makes the texts take all the space left after the image and the
        // close button.
        content.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mCloseBtn = new Button(mActivity);
        mCloseBtn.setText("Close");
        mCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own listener takes the tap instead of the row's, so closing is not
                // counted as a click.
                cancleAD();
                mListener.onADClosed(NativeBannerView.this);
            }
        });
        content.addView(mCloseBtn);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded on the ad before the game is told, on every tap.
                mNativeAd.recordClickEvent();
                mListener.onADClicked(NativeBannerView.this);
            }
        });
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VigameLog.i(TAG, "showAD " + mCode);
        // Reported once the row is inside this view; putting this view on screen is up to the
        // caller.
        mListener.onADPresent(this);
    }

    /**
     * Removes the banner from its container.
     */
    public void cancleAD() {
        // With no parent, only the children are removed.
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
