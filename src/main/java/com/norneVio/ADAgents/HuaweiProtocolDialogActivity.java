/*
 * Shows a consent dialog for a protocol that the user must accept or decline. onCreate fills the
 * message with the app's label and makes the end of the bottom text a link to
 * HuaweiOtherProtocolActivity. Each button records its choice in SettingsUtil. Declining finishes
 * this activity and the game activity, then exits the process; agreeing calls
 * HuaweiInitUtil.agreed and closes only this dialog. The back key is swallowed, so a button press
 * is the only way out.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.openalliance.ad.R;
import com.norneVio.HuaweiUtils.HuaweiInitUtil;
import com.norneVio.HuaweiUtils.SettingsUtil;
import com.libVigame.VigameLoader;

public class HuaweiProtocolDialogActivity extends FragmentActivity implements View.OnClickListener{
    public TextView protocolContentTv;
    public TextView protocolTitleTv;
    public TextView protocolBottomTv;
    public Button nagativeBtn;
    public Button positiveBtn;

    /**
     * Filled in onCreate from the app's label resource while still empty, then formatted into the
     * protocol message.
     */
    public String APP_TITLE = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game's orientation is applied on every API level except Android 8.0 (API 26).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(VigameLoader.mScreenOrientation);
        }

        setContentView(R.layout.activity_protocol_dialog);
        // The window spans the full width, wraps its content's height and is centred, so the
        // activity looks like a dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        protocolContentTv = findViewById(R.id.tv_msg);
        protocolTitleTv = findViewById(R.id.tv_title);
        protocolBottomTv = findViewById(R.id.tv_msg2);

        ApplicationInfo applicationInfo;
        PackageManager pm = getPackageManager();
        try {
            applicationInfo = pm.getPackageInfo(getPackageName(), 0).applicationInfo;
            int resId = applicationInfo.labelRes;
            // APP_TITLE starts empty, so the label is read here; if the package lookup fails, the
            // exception is printed and the title is left as it was.
            if (TextUtils.isEmpty(APP_TITLE)) {
                APP_TITLE = getResources().getString(resId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String text = String.format(getResources().getString(R.string.procotol_content), APP_TITLE);
        protocolContentTv.setText(text);

        protocolTitleTv.setText(R.string.procotol_title);

        String protocolTextOther = getResources().getString(R.string.procotol_bottom);

        SpannableStringBuilder ssb = new SpannableStringBuilder(protocolTextOther);

        // The link covers the eight characters that end one before the last. For a 40-character
        // string it spans indices 31 to 38 and leaves the final character plain, so editing the
        // end of the string resource changes which text is linked.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showOtherProtocol();
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0569cc"));
                ds.setUnderlineText(false);
            }
        }, protocolTextOther.length() - 9, protocolTextOther.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolBottomTv.setText(ssb);
        // LinkMovementMethod is what lets the ClickableSpan react to taps.
        protocolBottomTv.setMovementMethod(LinkMovementMethod.getInstance());

        nagativeBtn = findViewById(R.id.btn_negative);
        // These tags choose the branch in onClick: 1 declines and 2 agrees.
        nagativeBtn.setTag(1);
        positiveBtn = findViewById(R.id.btn_positive);
        positiveBtn.setTag(2);

        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int tag = (int)v.getTag();

        switch (tag){
            case 1:
                // The refusal is saved before the process exits. When VigameLoader holds a game
                // activity, it is finished along with this one.
                SettingsUtil.getInstance(this).userDecline();

                finish();

                Activity context = VigameLoader.mActivity;
                if (context != null)
                    context.finish();
                System.exit(0);
                break;

            case 2:
                SettingsUtil.getInstance(this).userAgree();
                HuaweiInitUtil.agreed();
                finish();
        }

    }

    /**
     * 忽略back按钮键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK://屏蔽物理按键
                // Consuming back means the dialog can be left only through its two buttons.
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private boolean isOutOfBounds(Activity context, MotionEvent event) {

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public void showOtherProtocol() {
        // Opened from the link in the bottom text; this dialog stays underneath and shows again
        // when the protocol page closes.
        Intent intent = new Intent(this,HuaweiOtherProtocolActivity.class);
        startActivity(intent);
    }

}
