// Stand-in of Huawei's ads SDK (not served by any registry here): the full-screen placeholder that
// the stand-in shows for an interstitial or a video: one solid colour, a label to tap, a close button.
package com.huawei.openalliance.ad.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlaceholderAdDialog extends Dialog {
    public final TextView adView;
    public final Button closeButton;

    public PlaceholderAdDialog(Context context, int color, String label, View.OnClickListener onAdClick,
                               View.OnClickListener onClose) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        adView = new TextView(context);
        adView.setText(label);
        adView.setTextColor(Color.WHITE);
        adView.setTextSize(32);
        adView.setGravity(Gravity.CENTER);
        adView.setOnClickListener(onAdClick);
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = new Button(context);
        closeButton.setText("Close");
        closeButton.setOnClickListener(onClose);
        root.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        setCancelable(false);
    }
}
