/*
 * Runs a splash ad in its own activity, using the ADParam, app id and slot code passed as intent
 * extras. onCreate leaves at once if the protocol is not agreed or no ad is available; otherwise
 * it configures the PPSSplashView, loads the ad and arms a 4500 ms timeout message. Each exit goes
 * through toNextActivity, which reports failure when asked, hands control to SplashManager and
 * finishes the activity. Lifecycle hooks also exit: onRestart always, onResume after a dismissal.
 * onStop cancels the timeout.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.openalliance.ad.R;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.HuaweiUtils.SettingsUtil;
import com.norneVio.SplashManager;
import com.libVigame.VigameLog;

import java.util.ArrayList;
import java.util.List;

public class HuaweiSplashActivity extends Activity {
    public static final int MSG_AD_TIMEOUT = 1001;
    public static final int AD_TIMEOUT = 4500;
    public static final String TAG = "HuaweiSplashActivity";
    public static boolean IS_TEST = false;
    public static final int DEVICE_TYPE = 4;
    public String splashId = "";//广告位id
    public String mAppid;
    /**
     * Set after the first onAdDismissed, so onResume finishes the activity.
     */
    public boolean canJump = false;
    public ADParam mADParam = null;
    public String APP_TITLE = "";
    public String APP_DESC = "";
    public boolean hasPaused = false;
    public TextView app_title, app_desc;
    public ImageView app_icon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // May be null if the extra is absent; every use is null-checked or passed through as it
        // is.
        mADParam = (ADParam) getIntent().getSerializableExtra("adparam");
        // Without agreement no ad is requested and the splash is reported as failed.
        if (!SettingsUtil.getInstance(HuaweiSplashActivity.this).isAgreeProtocol()) {
            toNextActivity(true);
            return;
        }
        mAppid = getIntent().getStringExtra("appid");//广告appid
        // As in the in-view splash, the manifest flag swaps in a fixed test slot id.
        IS_TEST = SettingsUtil.getMetaDataBooleanFromAppication(this, "HUAWEI_AD_IS_TEST");
        if (IS_TEST) {
            splashId = "j2kvcvt4p0";
        } else {
            splashId = getIntent().getStringExtra("code");//广告位id
        }
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        List<String> adIds = new ArrayList<>(1);
        if (!splashId.equals("") && splashId.length() > 0) {
            VigameLog.d(TAG, "splashId:" + splashId);
            adIds.add(splashId);
        }
        builder.setAdIds(adIds).setDeviceType(DEVICE_TYPE).setOrientation(1).setTest(IS_TEST);
        //设置标语展示时间
        final HiAdSplash hiAdSplash = HiAdSplash.getInstance(HuaweiSplashActivity.this);
        hiAdSplash.setSloganDefTime(2000);

        // When nothing is available, it leaves before the view and timeout are set up.
        if (!hiAdSplash.isAvailable(builder.build())) {
            VigameLog.d(TAG, "不存在广告");

            toNextActivity(true);
            return;
        }

        PPSSplashView splashView = findViewById(R.id.pps_splash_view);

        splashView.setAdSlotParam(builder.build());
        splashView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                VigameLog.d(TAG, "onAdFailedToLoad: " + errorCode);
                ADManager.getInstance().onADTJ(mADParam, 0, 0);
                toNextActivity(true);
            }

            @Override
            public void onAdLoaded() {
                VigameLog.d(TAG, "onAdLoaded");
                // Unlike the in-view splash, loading does not cancel the timeout message; only
                // onStop removes it.
                ADManager.getInstance().onADTJ(mADParam, 0, 1);
                ADManager.getInstance().onADTJ(mADParam, 1, 1);
                if (mADParam != null) {
                    mADParam.openSuccess();
                }
            }

            @Override
            public void onAdDismissed() {
                VigameLog.d(TAG, "onAdDismissed");
                // The first dismissal leaves with backMain false, as the ad was shown. canJump makes
                // a later onResume leave too.
                if (!canJump) {
                    toNextActivity(false);
                }
                canJump = true;
            }


        });
        // With an empty slot id the ad is not loaded and the activity leaves with failure.
        if (!splashId.equals("") && splashId.length() > 0) {
            /**
             * 加载广告
             */
            splashView.loadAd();
        } else {
            toNextActivity(true);
        }

        // 超时时间4500毫秒
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Removing first leaves only one pending timeout.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Fills the title and description only when they are still empty, falling back to the app
     * label and version name, and shows the app icon. The three view fields must be assigned
     * before this runs.
     */
    private void initRes() {
        try {
            VigameLog.d(TAG, "initRes");
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            if (TextUtils.isEmpty(APP_TITLE)) {
                APP_TITLE = getResources().getString(labelRes);
            }
            if (TextUtils.isEmpty(APP_DESC)) {
                APP_DESC = info.versionName;
            }
            app_title.setText(APP_TITLE);
            app_desc.setText(APP_DESC);
            Drawable drawable = info.applicationInfo.loadIcon(pm);
            app_icon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * backMain true means no ad was shown, so openFail is reported before SplashManager takes over
     * and the activity finishes.
     */
    private void toNextActivity(boolean backMain) {
        if (backMain)
            if (mADParam != null)
                mADParam.openFail();
        SplashManager.getInstance().onEnterMainActivity(this);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so Back cannot close the splash early.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to a stopped splash, for example after the ad opened another screen, leaves
        // with backMain false.
        toNextActivity(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a dismissal that arrived while the activity was not in front.
        if (canJump) {
            toNextActivity(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the timeout from firing after the activity is no longer visible.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
    }

    /**
     * Created with the activity on the main looper; one message type is used, so any message
     * counts as the timeout.
     */
    public Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Acts only while the window has focus; a timeout that arrives without focus is
            // dropped and the splash stays open.
            if (hasWindowFocus()) {
                toNextActivity(true);
            }
            return false;
        }
    });
}
