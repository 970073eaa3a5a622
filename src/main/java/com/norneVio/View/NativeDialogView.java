/*
 * Shows one native ad as a dialog that can not be cancelled. loadInProcess requests ads for mCode
 * and keeps the first. showAD needs that ad: it builds a column of close button, image area,
 * title, description and download button, shows it and reports onADPresent. A tap on the column or
 * the download button records a click and reports it, each setting its own flag. The close button
 * goes through cancleAD, the one place onADClosed is reported.
 */
package com.norneVio.View;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.NativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;
import java.util.Map;

/**
 * An interstitial built from a native ad, shown as a dialog over the game with a download button
 * and a close button.
 */
public class NativeDialogView {
    public static final int DEVICE_TYPE = 4;
    public static final int IMAGE_COLOR = 0xFF5E35B1;

    public interface DialogADListener {
        void onADLoaded(NativeDialogView dialog);

        void onADError(NativeDialogView dialog, int errorCode, String errorMsg);

        void onADPresent(NativeDialogView dialog);

        void onADClosed(NativeDialogView dialog);

        void onADClicked(NativeDialogView dialog);
    }

    public Activity mActivity;
    public String mAppid;
    public String mCode;
    public DialogADListener mListener;
    public NativeAd mNativeAd = null;
    public Dialog mDialog = null;
    /**
     * Set by a tap on the column and read by callers through getmAdDataIsClicked; it is never
     * reset here.
     */
    public boolean mAdDataIsClicked = false;
    /**
     * Set only by the download button, apart from mAdDataIsClicked, so a caller can tell which
     * control was pressed.
     */
    public boolean downBtnClickFlag = false;
    public Button mDownloadBtn;
    public Button mCloseBtn;

    public NativeDialogView(Activity activity, String appid, String code) {
        mActivity = activity;
        mAppid = appid;
        mCode = code;
    }

    public boolean getmAdDataIsClicked() {
        return mAdDataIsClicked;
    }

    public void loadInProcess(DialogADListener listener) {
        mListener = listener;
        NativeAdLoader loader = new NativeAdLoader(mActivity, new String[]{mCode});
        loader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<NativeAd>> ads) {
                // Only the first ad for the slot code is kept.
                mNativeAd = ads.get(mCode).get(0);
                mListener.onADLoaded(NativeDialogView.this);
            }

            @Override
            public void onAdFailed(int errorCode) {
                mListener.onADError(NativeDialogView.this, errorCode, "no native ad for code " + mCode);
            }
        });
        loader.loadAds(DEVICE_TYPE, false);
    }

    public void showAD() {
        // With density 3.0 the 280 by 160 dp image area becomes 840 by 480 pixels.
        float density = mActivity.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        mCloseBtn = new Button(mActivity);
        mCloseBtn.setText("Close");
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleAD();
            }
        });
        // Weight 0 keeps the close button at its own size.
        content.addView(mCloseBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        View image = new View(mActivity);
        image.setBackgroundColor(IMAGE_COLOR);
        // Taps on the image, title and description reach this listener because those views do not
        // handle clicks themselves; taps on either button stay with that button.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdDataIsClicked = true;
                mNativeAd.recordClickEvent();
                mListener.onADClicked(NativeDialogView.this);
            }
        });
        content.addView(image, new LinearLayout.LayoutParams((int) (280 * density), (int) (160 * density)));
        TextView title = new TextView(mActivity);
        title.setText(mNativeAd.getTitle());
        title.setTextColor(Color.BLACK);
        content.addView(title);
        TextView desc = new TextView(mActivity);
        desc.setText(mNativeAd.getDescription());
        desc.setTextColor(Color.DKGRAY);
        content.addView(desc);
        mDownloadBtn = new Button(mActivity);
        mDownloadBtn.setText("Download");
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click the same way as a tap on the column but leaves
                // mAdDataIsClicked false.
                downBtnClickFlag = true;
                mNativeAd.recordClickEvent();
                mListener.onADClicked(NativeDialogView.this);
            }
        });
        content.addView(mDownloadBtn);
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(content);
        // Back presses and outside touches can not dismiss the dialog, so the user closes it with
        // the close button, whose cancleAD reports onADClosed.
        mDialog.setCancelable(false);
        mDialog.show();
        mListener.onADPresent(this);
    }

    /**
     * Dismisses the dialog and reports the close.
     */
    public void cancleAD() {
        // The showing check turns a second cancleAD, or one made before showAD, into a no-op, so
        // onADClosed is reported at most once per show.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mListener.onADClosed(this);
        }
    }
}
