/*
 * Shows a full-screen splash ad over the running activity and reports the outcome to the ADParam
 * passed in. openSplash first waits for protocol agreement, then either binds an external splash
 * service when the system version check passes, or finds or inflates a root layout, configures a
 * PPSSplashView and starts loading. The ad listener, a touch listener on the click view and a
 * 2-second load timer all end the splash through toNextActivity. toNextActivity reports failure
 * when no ad was shown, cancels the timer and detaches the root layout. The timer and root view
 * are instance state shared by these steps.
 */
package com.norneVio.ADAgents;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.R;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.HuaweiUtils.ExSplashServiceConnection;
import com.norneVio.HuaweiUtils.HuaweiInitUtil;
import com.norneVio.HuaweiUtils.SettingsUtil;
import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HuaweiSplash {
    public static final int MSG_AD_TIMEOUT = 1001;
    public static final int AD_TIMEOUT = 4500;
    public static final String TAG = "HuaweiSplash";
    public static boolean IS_TEST = false;
    public static final int DEVICE_TYPE = 4;
    /**
     * Set on each native openSplash, either to the caller's slot id or to a fixed test id; an
     * empty value means no ad is requested.
     */
    public String splashId = "";//广告位id
    public ADParam mADParam = null;
    public boolean hasPaused = false;
    public CountDownTimer countDownTimerForLoad;
    /**
     * Container holding the splash views; openSplash reuses it if it is still attached to the
     * activity, otherwise inflates a new one, and removeSplash detaches it.
     */
    public RelativeLayout mRootView = null;

    public HuaweiSplash() {
    }

    /**
     * Cancels any earlier timer first, so at most one load timeout is pending; if neither
     * onAdLoaded nor toNextActivity cancels it within ms, the splash ends as a failure.
     */
    private void createTimerForLoad(long ms) {
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }
        countDownTimerForLoad = new CountDownTimer(ms, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                VigameLog.i(TAG, "2s load timeout");
                // A timeout counts as no ad, so the ADParam gets openFail.
                toNextActivity(true);
            }
        };
        countDownTimerForLoad.start();
    }

    /**
     * Reads the system property by reflection and packs its version into one integer, returning
     * true only above the threshold. Any parse problem (missing space-separated token, fewer than
     * four dot parts, a fourth part shorter than three characters, non-digits) throws and is
     * caught, so the result is false.
     */
    private boolean isSupportEMUI() {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class<?>[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method get = SystemProperties.getDeclaredMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[1];
            valueArgs[0] = "persist.sys.hiview.base_version";
            String buildVersion = (String) get.invoke(SystemProperties, valueArgs);

            Log.i(TAG, "EMUI buildVersion=" + buildVersion);
            buildVersion = buildVersion.split(" ")[1];
            String[] ver_array = buildVersion.split("\\.");
            ver_array[3] = ver_array[3].substring(0, 3);
            int build_ver = Integer.valueOf(ver_array[0]) * 100000 + Integer.valueOf(ver_array[1]) * 10000 + Integer.valueOf(ver_array[2]) * 1000 + Integer.valueOf(ver_array[3]);
            Log.i(TAG, "version=" + build_ver);


            if (build_ver > 1001170) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Takes the path that skips this class's own views: it binds the ads framework's splash
     * service through ExSplashServiceConnection, whose listener only logs. No ADParam status is
     * set on this path.
     */
    private void openFastSplash() {
        ExSplashServiceConnection connection = ExSplashServiceConnection.getInstance(VigameLoader.mActivity, new ExSplashServiceConnection.SplashListener() {
            @Override
            public void onDisplayed() {
                VigameLog.i(TAG, "极速开屏广告打开成功");
            }
        });
        Intent intent = new Intent("com.huawei.hms.ads.EXSPLASH_SERVICE");
        intent.setPackage("com.huawei.hwid");
        boolean bound = VigameLoader.mActivity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        VigameLog.i(TAG, "bindService result: " + bound);
    }

    private void removeSplash() {
        VigameLog.i(TAG, "removeSplash");
        if (mRootView != null) {
            // Posted to the view's queue, so the removal runs after the current event and callback
            // work; the parent check means a second call does not try to remove an
            // already-detached view.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRootView.removeAllViews();
                    mRootView.setVisibility(View.INVISIBLE);
                    if (mRootView.getParent() != null)
                        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                }
            }, 0);
        }
        // The status is set right away, before the posted removal runs.
        if (mADParam != null) {
            mADParam.setStatusClosed();
        }
    }


    /**
     * The shared exit for every path; noAD true marks a failure. Repeated calls from the timer,
     * dismissal and touch handlers each cancel the timer and post another removal.
     */
    private void toNextActivity(boolean noAD) {
        if (noAD)
            if (mADParam != null)
                mADParam.openFail();
        if (countDownTimerForLoad != null)
            countDownTimerForLoad.cancel();
        removeSplash();
    }


    /**
     * adParam must be non-null, since its toString is called before it is stored.
     */
    public void openSplash(String id, String appId, String appKey, ADParam adParam) {
        VigameLog.i(TAG, "openSplash - adparam=" + adParam.toString());
        mADParam = adParam;
        openSplash(id, appId, appKey);
    }

    /**
     * Must run on the UI thread, as it touches views and creates Handlers tied to the current
     * looper.
     */
    public void openSplash(final String code, final String appId, final String appKey) {
        VigameLog.i(TAG, "openSplash - id = " + code + " appId = " + appId + "  appKey = " + appKey);
        // Until the protocol is agreed, nothing is shown; the callback repeats the version check
        // and either binds the fast splash or re-enters this method.
        if (!SettingsUtil.getInstance(VigameLoader.mActivity).isAgreeProtocol()) {
            HuaweiInitUtil.addAgreeCallBack(new HuaweiInitUtil.AgreeCallBack() {
                @Override
                public void agree() {
                    if (isSupportEMUI()) {
                        openFastSplash();
                    } else {
                        openSplash(code, appId, appKey);
                    }
                }
            });
            return;
        }

        if (isSupportEMUI()) {
            openFastSplash();
            VigameLog.i(TAG, "EMUI版本支持");
            return;
        }

        // After removeSplash detaches the layout, this lookup returns null, so each later call
        // inflates and adds a fresh layout.
        mRootView = VigameLoader.mActivity.findViewById(R.id.huawei_splash_layout);
        if (mRootView == null) {
            mRootView = (RelativeLayout) View.inflate(VigameLoader.mActivity, R.layout.activity_splash, null);
            VigameLoader.mActivity.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The manifest meta-data flag switches to a fixed test slot id and also sets the test flag
        // on the slot parameters.
        IS_TEST = SettingsUtil.getMetaDataBooleanFromAppication(VigameLoader.mActivity, "HUAWEI_AD_IS_TEST");
        if (IS_TEST) {
            splashId = "j2kvcvt4p0";
        } else {
            splashId = code;
        }

        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        List<String> adIds = new ArrayList<>(1);
        // Both conditions test for a non-empty id; with an empty id the list stays empty and the
        // request is built with no slot.
        if (!splashId.equals("") && splashId.length() > 0) {
            VigameLog.d(TAG, "splashId:" + splashId);
            adIds.add(splashId);
        }
        builder.setAdIds(adIds).setDeviceType(DEVICE_TYPE).setOrientation(1).setTest(IS_TEST);
        //设置标语展示时间
        final HiAdSplash hiAdSplash = HiAdSplash.getInstance(VigameLoader.mActivity);
        hiAdSplash.setSloganDefTime(2000);

        // Exits before any views are configured when the SDK reports nothing available for this
        // slot.
        if (!hiAdSplash.isAvailable(builder.build())) {
            VigameLog.d(TAG, "不存在广告");

            toNextActivity(true);
            return;
        }

        PPSSplashView splashView = VigameLoader.mActivity.findViewById(R.id.pps_splash_view);
        FrameLayout clickView = VigameLoader.mActivity.findViewById(R.id.click_view);

        splashView.setAdSlotParam(builder.build());
        splashView.setLogoResId(R.drawable.icon);
        splashView.setMediaNameResId(R.string.app_name);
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
                // Cancelling here keeps the 2-second timer from reporting failure after a
                // successful load.
                if (countDownTimerForLoad != null) {
                    countDownTimerForLoad.cancel();
                }
                ADManager.getInstance().onADTJ(mADParam, 0, 1);
                ADManager.getInstance().onADTJ(mADParam, 1, 1);
                if (mADParam != null) {
                    mADParam.openSuccess();
                }
            }

            @Override
            public void onAdDismissed() {
                VigameLog.d(TAG, "onAdDismissed");
                // Waits 500 ms before removing the views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toNextActivity(false);
                    }
                }, 500);
            }
        });

        clickView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event on the click view, not only a tap, schedules another removal
                // 600 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toNextActivity(false);
                    }
                }, 600);
                // Returning false leaves the touch unconsumed, so normal touch handling still
                // runs.
                return false;
            }
        });

        if (!splashId.equals("") && splashId.length() > 0) {
            /**
             * 加载广告
             */
            splashView.loadAd();

            // Armed only after loadAd starts, so it bounds the wait for either load callback.
            createTimerForLoad(2000);
        } else {
            toNextActivity(true);
        }

    }

}
