/*
 * Plays one rewarded video and then closes itself. onCreate reads the three extras and creates a
 * RewardAdLoader for the single code. When the load succeeds, the first ad is shown over this
 * activity. The status listener passes clicks, rewards and errors to the ADParam and to
 * ADManager.onADTJ, and every path that ends the video goes through cancleAD or finish().
 * mInstance points at the live activity from onCreate until that same activity's onDestroy.
 */
package com.norneVio.View;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.libVigame.VigameLog;
import com.norneVio.ADManager;
import com.norneVio.ADParam;

import java.util.List;
import java.util.Map;

/**
 * Plays a rewarded video for the extras "appid", "code" and "adparam", and finishes when it is
 * closed. The ADParam is a copy, which reports to ADManager under the game's id.
 */
public class NativeVideoAdActivity extends Activity {
    public static final String TAG = "NativeVideoAdActivity";
    public static final int DEVICE_TYPE = 4;
    /**
     * getInstant returns this field. It is null before the first onCreate and after the matching
     * onDestroy.
     */
    public static NativeVideoAdActivity mInstance = null;

    public String mAppid;
    public String mCode;
    public ADParam mADParam;

    public static NativeVideoAdActivity getInstant() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        mAppid = getIntent().getStringExtra("appid");
        mCode = getIntent().getStringExtra("code");
        mADParam = (ADParam) getIntent().getSerializableExtra("adparam");

        // The loader is given only mCode, so the map returned in onAdsLoaded is read with that
        // same key.
        RewardAdLoader loader = new RewardAdLoader(this, new String[]{mCode});
        loader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> ads) {
                // The first argument 0 is reported with 1 when the load succeeds and with 0 when
                // it fails. A click reports (2, 1) and a reward reports (1, 1).
                ADManager.getInstance().onADTJ(mADParam, 0, 1);
                // Only the first ad loaded for mCode is shown. Its later events arrive through the
                // listener below, which is bound to this activity.
                ads.get(mCode).get(0).show(NativeVideoAdActivity.this, new IRewardAdStatusListener() {
                    @Override
                    public void onAdShown() {
                        VigameLog.i(TAG, "onAdShown");
                    }

                    @Override
                    public void onAdClicked() {
                        ADManager.getInstance().onADTJ(mADParam, 2, 1);
                        mADParam.onClicked();
                    }

                    @Override
                    public void onAdCompleted() {
                        VigameLog.i(TAG, "onAdCompleted");
                    }

                    @Override
                    public void onRewarded() {
                        // The reward is the only callback that calls openSuccess. Finishing
                        // playback (onAdCompleted) only logs.
                        ADManager.getInstance().onADTJ(mADParam, 1, 1);
                        mADParam.openSuccess();
                    }

                    @Override
                    public void onAdClosed() {
                        cancleAD();
                    }

                    @Override
                    public void onAdError(int errorCode, int extra) {
                        // A playback error ends the video in two steps: openFail first, then the
                        // same close path as a normal close.
                        VigameLog.e(TAG, "onAdError " + errorCode + " " + extra);
                        mADParam.openFail();
                        cancleAD();
                    }
                });
            }

            @Override
            public void onAdFailed(int errorCode) {
                // A failed load calls finish() directly instead of cancleAD. The param therefore
                // gets openFail but is never set to closed.
                VigameLog.e(TAG, "load video failed, errorCode is:" + errorCode);
                ADManager.getInstance().onADTJ(mADParam, 0, 0);
                mADParam.openFail();
                finish();
            }
        });
        // Results come back only through the listener set above. DEVICE_TYPE is passed to loadAds
        // as it stands.
        loader.loadAds(DEVICE_TYPE, false);
    }

    /**
     * Closes the video: the param is closed and the activity finished.
     */
    public void cancleAD() {
        // The isFinishing guard lets cancleAD run only once. A later call, such as onAdClosed
        // after onAdError, does not close the param a second time.
        if (!isFinishing()) {
            mADParam.setStatusClosed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced mInstance. Clearing it only when it still
        // points here keeps an older activity's destroy from erasing the newer reference.
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
