/*
 * Connects the Huawei ad SDK to the shared ad framework. Each framework request (banner,
 * interstitial, splash or rewarded video) becomes SDK calls, and results go back through the
 * ADParam status methods and ADManager.onADTJ. Banner, interstitial and splash loads are reported
 * as successful at once, and the real SDK request is made only when the ad is opened. Rewarded
 * video is loaded ahead of time: loadVideo keeps the loaded ad in mIRewardAd, and openVideo shows
 * it and clears it. Until the user has agreed to the protocol, a video load is parked in
 * videoParam and replayed by the callback that init registers. Test mode comes from the
 * HUAWEI_AD_IS_TEST manifest meta-data and swaps in fixed test slot ids.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.openalliance.ad.inter.IRewardAdLoader;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.HuaweiUtils.HuaweiInitUtil;
import com.norneVio.HuaweiUtils.SettingsUtil;
import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaweiAgent extends BaseADAgent {
    public static final String TAG = "HuaweiAgent";
    public static final String AGENTNAME = "Huawei";
    public String mAppid = "";
    public static final int REQUEST_PERMISSION_CODE = 1;
    /**
     * Passed as the first argument of loadAds for rewarded video requests.
     */
    public static final int DEVICE_TYPE = 4;

    /**
     * Interstitial ads keyed by ADParam id; opening another ad with the same id replaces the
     * earlier entry.
     */
    public HashMap<Integer,InterstitialAd> mInterstitialAdMap = new HashMap<>();
    /**
     * Below Android 6.0 (API 23) there are no runtime permissions, so any permission counts as
     * held; from 6.0 on, only an explicit PERMISSION_DENIED result counts as missing.
     */
    private boolean hasPermissions(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(
                mActivity.getApplicationContext(), permission) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Asks in one system dialog for only the permissions still missing, and shows nothing when all
     * are held.
     */
    private void requestPermissionIfNeed() {
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Missing names are joined with a trailing comma and split back, e.g. "A,B," splits to [A,
        // B] because String.split drops trailing empty strings.
        StringBuilder permissionStr = new StringBuilder();
        for (String permission : permissions) {
            if (!hasPermissions(permission)) {
                permissionStr.append(permission + ",");
            }
        }
        if (permissionStr.length() > 0) {
            ActivityCompat.requestPermissions(mActivity, permissionStr.toString().split(","),
                    REQUEST_PERMISSION_CODE);
        }
    }
    @Override
    public void closeBanner(ADParam adParam) {
        VigameLog.i(TAG, "closeBanner");
        // The current banner's refresh interval is set to 0 before the container is emptied.
        if(lastBannerAdView!= null){
            lastBannerAdView.setBannerRefresh(0);
        }
        // mBannerAdContainer exists only after loadBanner has run.
        mBannerAdContainer.removeAllViews();
        canAddBanner = false;
    }

    @Override
    public void closeIntersitial(ADParam adParam) {
    }

    @Override
    public void closeVideo(ADParam adParam) {
    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);

        // Always returns true and calls onInitFinish whether or not the protocol has been agreed;
        // only the not-yet-agreed path registers the agree callback and starts the SDK init
        // helper.
        if(!SettingsUtil.getInstance(VigameLoader.mActivity).isAgreeProtocol()){
            //绑定回调
            HuaweiInitUtil.addAgreeCallBack(new HuaweiInitUtil.AgreeCallBack() {
                @Override
                public void agree() {
                    // Replays the one video load parked by loadVideo while agreement was pending,
                    // then clears it so it is not replayed twice.
                    if(videoParam!= null){
                        loadVideo(videoParam);
                        videoParam = null;
                    }
                }
            });

            HuaweiInitUtil.initMiSdk(activity);
        }


        onInitFinish();
        VigameLog.d(TAG, "init end");
        return true;
    }

    @Override
    public void loadAdSource(ADSourceParam adParam) {
        VigameLog.d(TAG, "loadAdSource");
        // Kept for openSplash, which passes it to HuaweiSplash.
        mAppid = adParam.getAppId();
    }

    /**
     * Holds at most one deferred video request; a later call while agreement is pending overwrites
     * the earlier one.
     */
    public ADParam videoParam = null;

    @Override
    public void loadBanner(ADParam adParam) {
        // Built once: a full-screen RelativeLayout laid over the activity content, holding a
        // wrap-content FrameLayout pinned to the bottom centre that openBanner fills.
        if(mBannerAdContainer == null){
            RelativeLayout relativeLayout = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            mBannerAdContainer = new FrameLayout(mActivity);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayout.addView(mBannerAdContainer, containerParams);
            mActivity.addContentView(relativeLayout, params);
        }
        // Reported as loaded right away; the banner request itself is made in openBanner.
        adParam.setStatusLoadSuccess();
    }

    @Override
    public void loadIntersitial(ADParam adParam) {
        // Same for interstitials: the SDK request and the show both happen in openIntersitial.
        adParam.setStatusLoadSuccess();
    }

    @Override
    public void loadOfferWall(ADParam adParam) {

    }

    @Override
    public void loadSplash(ADParam adParam) {
        VigameLog.i(TAG, "loadSplash, adParam.getId:"+adParam.getId());

        // Splash ads are likewise only requested in openSplash.
        adParam.setStatusLoadSuccess();
    }

    /**
     * The most recent video request; the loader callbacks read this field when they fire, not the
     * param of the call that created them.
     */
    public ADParam loadVideoParam = null;
    public IRewardAdLoader adLoader = null;
    /**
     * Static, and rewritten from manifest meta-data by loadVideo and openBanner; openIntersitial
     * reads whatever value was last stored.
     */
    public static boolean IS_TEST;
    @Override
    public void loadVideo(ADParam adParam) {
        VigameLog.d(TAG, "loadVideo, adParam.getId():" + adParam.getId());
        if(!SettingsUtil.getInstance(mActivity).isAgreeProtocol()){
            VigameLog.i(TAG, "fail to loadVideo ad,isAgreeProtocol = false");
            videoParam = adParam;
            return;
        }
        loadVideoParam = adParam;
        String adId = adParam.getCode();
        IS_TEST = SettingsUtil.getMetaDataBooleanFromAppication(mActivity,"HUAWEI_AD_IS_TEST");
        if(IS_TEST){
            adId = "e7hm5vx799";
        }
        adLoader = new RewardAdLoader(mActivity, new String[] { adId});

        adLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
                VigameLog.d(TAG, "onAdsLoaded, ad.size:"+ad.size());
                // 广告请求成功
                for (String slot : ad.keySet()) {
                    List<IRewardAd> rewardAds = ad.get(slot);
                    if (rewardAds != null && !rewardAds.isEmpty()) {
                        // 广告加载成功，可以在收到的回调时进行后续展示
                        for (IRewardAd rewardAd : rewardAds) {
                            VigameLog.i(TAG, "loadVideo    onADLoad");
                            // Each ad in each slot marks the request loaded and overwrites
                            // mIRewardAd, so with two ads the second one is the one openVideo
                            // shows, and onADTJ and setStatusLoadSuccess run twice.
                            if(loadVideoParam!= null){
                                // In this file onADTJ takes 0 with load results and failures, 1
                                // with opens and 2 with clicks, and its last argument is 1 for
                                // success and 0 for failure.
                                ADManager.getInstance().onADTJ(loadVideoParam, 0, 1);
                                loadVideoParam.setStatusLoadSuccess();
                                mIRewardAd = rewardAd;
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                VigameLog.e(TAG, "fail to load ad, errorCode is:" + errorCode);
                // 广告请求失败
                if(loadVideoParam!= null) {
                    ADManager.getInstance().onADTJ(loadVideoParam, 0, 0);
                    loadVideoParam.setStatusLoadFail();
                }
            }
        });
        //第一个参数为类型，第二参数为是否为测试调用
        adLoader.loadAds(DEVICE_TYPE,IS_TEST);
    }

    /**
     * The banner view now in the container, kept so the next open or close can set its refresh to
     * 0.
     */
    public PPSBannerView lastBannerAdView = null;
    /**
     * Set false by closeBanner; openBanner sets it true again before its check.
     */
    public boolean canAddBanner = true;
    @Override
    public void openBanner(ADParam adParam) {
        canAddBanner =true;
        String adId = adParam.getCode();
        IS_TEST = SettingsUtil.getMetaDataBooleanFromAppication(mActivity,"HUAWEI_AD_IS_TEST");
        if(IS_TEST){
            adId = "j1pcnpx5tu";
        }
        // A new view is built on every open; the old one is replaced only after this one is set
        // up.
        PPSBannerView bannerAdView = new PPSBannerView(mActivity);

        bannerAdView.setAdListener(new BannerAdListener() {
            @Override
            public void onAdFailedToLoad(int eCode) {
                VigameLog.i(TAG, "BannerAdListener onAdFailedToLoad   eCode="+eCode);
                // A failed banner marks both the load and the open as failed.
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.setStatusLoadFail();
                adParam.openFail();
            }

            @Override
            public void onAdClosed() {
                VigameLog.i(TAG, "BannerAdListener  onAdClosed");
            }

            @Override
            public void onAdLoaded() {
                VigameLog.i(TAG, "BannerAdListener  onAdLoaded");
                // A loaded banner counts as opened, because loadAd is called only after the view
                // is placed in the container.
                ADManager.getInstance().onADTJ(adParam, 1, 1);
                adParam.openSuccess();
            }
        });


        //绑定广告位id
        bannerAdView.setAdId(adId);
        //设置bannner尺寸
        bannerAdView.setBannerSize(BannerSize.BANNER);
        //设置刷新时间
        bannerAdView.setBannerRefresh(60);

        if(canAddBanner) {
            //发起加载请求
            if(lastBannerAdView!= null){
                lastBannerAdView.setBannerRefresh(0);
            }

            mBannerAdContainer.removeAllViews();
            mBannerAdContainer.addView(bannerAdView);
            bannerAdView.loadAd();
            lastBannerAdView = bannerAdView;
        }

    }

    @Override
    public void openIntersitial(ADParam adParam) {
        // Each call creates and loads a new interstitial and shows it from onAdLoaded, so loading
        // and display are one step.
        final InterstitialAd interstitialAd = new InterstitialAd(mActivity);
        if(IS_TEST){
            interstitialAd.setAdId("testb4znbuh3n2");
        }else{
            interstitialAd.setAdId(adParam.getCode());
        }

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
                // 广告关闭
                adParam.setStatusClosed();
                VigameLog.i(TAG, "loadIntersitial, onAdClosed  getId:"+adParam.getId());
            }

            @Override
            public void onAdFailed(int errorCode) {
                // 广告请求失败
                adParam.openFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                VigameLog.i(TAG, "loadIntersitial, onAdFailed  errorCode = "+errorCode+" getId:"+adParam.getId());
            }

            @Override
            public void onAdLoaded() {
                // 广告到达，需要在此处达到广告屏的目的，比如弹窗这类操作
                interstitialAd.show();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
                VigameLog.i(TAG, "loadIntersitial, onAdLoaded  getId:"+adParam.getId());
            }

            @Override
            public void onAdClicked() {
                // 广告点击触发
                adParam.onClicked();
                VigameLog.i(TAG, "loadIntersitial, onAdClicked  getId:"+adParam.getId());
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

            @Override
            public void onAdOpened() {
                // 插屏广告打开回调，可以在此处暂停其它容器
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
                VigameLog.i(TAG, "loadIntersitial, onAdOpened  getId:"+adParam.getId());
            }

        });
        interstitialAd.loadAd();
        mInterstitialAdMap.put(adParam.getId(), interstitialAd);
    }

    @Override
    public void openOfferWall(ADParam adParam) {

    }

    @Override
    public void openSplash(ADParam adParam) {
            VigameLog.i(TAG, "openSplash  adParam.getId:" + adParam.getId());

            // The splash is handed to HuaweiSplash with the slot code and the app id saved in
            // loadAdSource.
            HuaweiSplash splash = new HuaweiSplash();
            splash.openSplash(adParam.getCode(), mAppid,"", adParam);
        }

    /**
     * Set only by onRewarded; onAdClosed reads it to tell a finished video from one closed early,
     * then resets it.
     */
    public boolean openSuccess = false;
    public ADParam openVideoParam = null;
    @Override
    public void openVideo(ADParam adParam) {
        // The music volume is saved here and written back in onAdClosed, so any change while the
        // ad plays is undone afterwards.
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
       // 获取当前设备的音量
        currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        openVideoParam= adParam;
        // mIRewardAd is set only by a successful loadVideo and is spent by its show. Without it the
        // open fails and closes at once.
        if(mIRewardAd != null){
            mIRewardAd.show(mActivity, new IRewardAdStatusListener() {
                @Override
                public void onRewarded() {
                    VigameLog.i(TAG, "loadVideo   onReward");
                    if(openVideoParam!= null) {
                        openSuccess = true;
                        ADManager.getInstance().onADTJ(openVideoParam, 1, 1);
                        openVideoParam.openSuccess();
                    }

                }

                @Override
                public void onAdCompleted() {
                    VigameLog.i(TAG, "loadVideo   onVideoComplete");
                }

                @Override
                public void onAdClicked() {
                    VigameLog.i(TAG, "loadVideo   onADClick");
                    if(openVideoParam!= null) {
                        ADManager.getInstance().onADTJ(openVideoParam, 2, 1);
                        openVideoParam.onClicked();
                    }
                }

                @Override
                public void onAdShown() {
                    VigameLog.i(TAG, "loadVideo   onADShow");
                }

                @Override
                public void onAdClosed() {
                    VigameLog.i(TAG, "loadVideo   onADClose");
                    if(openVideoParam!= null) {

                        // Closing before onRewarded reports a failed open and shows the user a
                        // short toast.
                        if(!openSuccess){
                            openVideoParam.openFail();
                            ADManager.getInstance().onADTJ(openVideoParam, 0, 0);

                            Toast.makeText(mActivity,"视频未播放完成",Toast.LENGTH_SHORT).show();
                        }

                        openVideoParam.setStatusClosed();
                        // Cleared so later callbacks from this show are ignored.
                        openVideoParam = null;
                    }

                    openSuccess = false;

                    AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                    // 恢复播放前的音量
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol,0);
                }

                @Override
                public void onAdError(int errorCode, int extra) {
                    // An error reports a failed open but does not set the closed status or restore
                    // the volume; both happen only in onAdClosed.
                    VigameLog.i(TAG, "loadVideo   adError "+errorCode+" "+extra);
                    if(openVideoParam!= null) {
                        openVideoParam.openFail();
                        ADManager.getInstance().onADTJ(openVideoParam, 0, 0);
                    }

                }
            });
            mIRewardAd = null;
        }else{
            if(openVideoParam!= null) {
                openVideoParam.openFail();
                ADManager.getInstance().onADTJ(openVideoParam, 0, 0);
                openVideoParam.setStatusClosed();
            }

        }

    }

    /**
     * Created by loadBanner; openBanner and closeBanner expect it to exist.
     */
    public FrameLayout mBannerAdContainer = null;

    public IRewardAd mIRewardAd= null;

    /**
     * Music stream volume saved when a video opens.
     */
    public int currentVol = 0;

}
