/*
 * Serves banner, interstitial and video ads for the ad manager through native view classes, and
 * leaves splash, offer-wall and destroy calls empty. Most load calls mark the ADParam successful
 * at once, because the real fetch happens on open. On open, a NativeBannerView, NativeDialogView
 * or NativeVideoAdActivity loads the ad and reports back through listener callbacks, which forward
 * counts to ADManager.onADTJ and status to the ADParam. A banner open reschedules itself every 30
 * seconds on a Handler: pause removes that timer, resume reposts it, and closeBanner ends it.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.HuaweiUtils.HuaweiInitUtil;
import com.norneVio.View.NativeBannerView;
import com.norneVio.View.NativeDialogView;
import com.norneVio.View.NativeVideoAdActivity;
import com.libVigame.VigameLog;

public class HuaweiNativeAgent extends BaseADAgent {
    public static final String TAG = "HuaweiNativeAgent";
    public static final String AGENTNAME = "HuaweiNative";

    /**
     * Empty until loadAdSource sets it from the source parameters; passed to every banner, dialog
     * and video view.
     */
    public String mAppid = "";

 //直接打开Banner定时器
    public Handler       mOpenBannerHandler;
    /**
     * Re-runs openBanner with the same ADParam; set in openBanner and set to null in closeBanner.
     */
    public Runnable      mOpenBannerRunnable;
    /**
     * True from openBanner until closeBanner; openNativeBanner shows the banner only while it is
     * true, so a load that finishes after closing is not displayed.
     */
    public boolean       canOpenbanner;

    //自定义banner view
    public NativeBannerView   mBannerAdview;  // banner 广告控件
    /**
     * Created once by loadBanner and added over the activity content; setBannerLayoutParam
     * positions it by margins and gravity.
     */
    public FrameLayout mBannerAdContainer = null;//自定义banner位置

    //clickedDialogView：在onResume时cancleAD()点击后的插屏广告
    public NativeDialogView clickedDialogView = null;
    /**
     * The latest interstitial from openIntersitial, kept so onResume can cancel it after its ad or
     * its download button was clicked.
     */
    public NativeDialogView openDialogView = null;



    @Override
    public boolean init(Activity activity) {
        super.init(activity);

        // Initialisation is reported finished at once; the SDK setup happens later in
        // loadAdSource.
        onInitFinish();
        VigameLog.d(TAG,"init end");
        return true;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (mOpenBannerHandler != null && mOpenBannerRunnable != null){
            // Stops the pending banner refresh while paused; onResume posts it again.
            mOpenBannerHandler.removeCallbacks(mOpenBannerRunnable);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        if (mOpenBannerHandler != null && mOpenBannerRunnable != null) {
            // Reposting uses a fresh 30 s delay, so the wait restarts after each resume instead of
            // continuing the time left before the pause.
            mOpenBannerHandler.postDelayed(mOpenBannerRunnable, 30000);
        }
        // A dialog whose ad was clicked is closed the next time the activity resumes.
        if(clickedDialogView != null){
            clickedDialogView.cancleAD();
            clickedDialogView = null;
        }
        // The open dialog is closed if its ad data was clicked or, failing that, if its download
        // button was clicked; otherwise it stays on screen.
        if(openDialogView != null && openDialogView.getmAdDataIsClicked()){
            openDialogView.cancleAD();
            openDialogView = null;
        }else{
            if(openDialogView != null && openDialogView.downBtnClickFlag){
                openDialogView.cancleAD();
                openDialogView = null;
            }
        }
    }

    @Override
    public void loadSplash(ADParam param) {

    }

    @Override
    public void openSplash(ADParam param) {

    }

    @Override
    public void closeVideo(ADParam adParam) {
        // The video activity is reached through its static instance; when none exists there is
        // nothing to close.
        if(NativeVideoAdActivity.getInstant() != null){
            NativeVideoAdActivity.getInstant().cancleAD();
        }
    }

    @Override
    public void closeBanner(ADParam adParam) {
        canOpenbanner = false;
        if (mBannerAdContainer != null) {
            // Clearing the container and cancelling the view hides the banner but keeps both
            // objects, so a later openBanner reuses the same view.
            mBannerAdContainer.removeAllViews();
        }
        if (mBannerAdview != null) {
            mBannerAdview.cancleAD();
            mBannerAdview.destroyDrawingCache();
        }
        // Cancels the pending 30 s re-open and drops it, so that onResume has nothing to post again
        // and closing ends the refresh cycle.
        if (mOpenBannerHandler != null) {
            mOpenBannerHandler.removeCallbacks(mOpenBannerRunnable);
        }
        mOpenBannerRunnable = null;
        VigameLog.i(TAG, "closeBanner -----------");
    }

    @Override
    public void closeIntersitial(ADParam adParam) {
        VigameLog.d(TAG,"closeIntersitial");
    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    @Override
    public void loadAdSource(ADSourceParam param) {
        VigameLog.d(TAG,"loadAdSource");
        // Stores the app id for the views created on open, then starts the SDK with the current
        // activity.
        mAppid = param.getAppId();
        HuaweiInitUtil.initMiSdk( mActivity );
    }

    @Override
    public void loadBanner(final ADParam adParam) {
        //需要一个容器，装banner侧帧的view
        if (mBannerAdContainer == null) {
            // Built only on the first call and reused afterwards; wrap-content params let the
            // banner view decide the size.
            mBannerAdContainer = new FrameLayout(mActivity);

            //布局参数
            LayoutParams containerParams  = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mActivity.addContentView(mBannerAdContainer, containerParams);
        }

        // Success is reported without fetching anything, because the banner view loads its ad in
        // openBanner.
        adParam.setStatusLoadSuccess();
        VigameLog.i(TAG, "Load native banner");
    }

    /**
     * Called from the banner load callback. Showing needs the container from loadBanner, the view
     * from openBanner and the open flag still set; if any of these is missing, the open fails and
     * a failure is reported to ADManager.
     */
    private void openNativeBanner(ADParam adParam){

      if (mBannerAdContainer != null&&mBannerAdview!=null&&canOpenbanner)
        {
            setBannerLayoutParam( adParam );
            // Children are cleared first so that only one banner view sits in the container.
            mBannerAdContainer.removeAllViews();
            // addView throws if the view already has a parent. A view that was in this container
            // is detached again by removeAllViews, so it is added back here.
            if( mBannerAdview.getParent() == null ) {
                mBannerAdContainer.addView(mBannerAdview);
            }
            mBannerAdview.showAD();

        } else {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam , 0 , 0);
        }


    }


    /**
     * An empty "x" or "y" means -1, which gives a default position. With both empty, the margins
     * are (-1,-1,-1,-1) and gravity is BOTTOM and CENTER_HORIZONTAL. A non-numeric value throws
     * NumberFormatException.
     */
    private void setBannerLayoutParam(ADParam adParam) {
        // The cast relies on the FrameLayout params that loadBanner set when it added the
        // container.
        LayoutParams containerParams  = (LayoutParams)mBannerAdContainer.getLayoutParams();

        String xStr = adParam.getValue("x");
        int x = -1;

        if( xStr.length()>0 ) {
            x = Integer.parseInt(xStr);
        }
        String yStr = adParam.getValue("y");
        int y = -1;
        if( yStr.length()>0 ) {
            y = Integer.parseInt(yStr);
        }
        // x and y become the left and top margins; the right and bottom margins are fixed at -1.
        containerParams.setMargins(x, y, -1, -1);
        // Mixed cases: x "100" with y empty gives margins (100,-1,-1,-1) and gravity BOTTOM; x
        // empty with y "50" gives CENTER_HORIZONTAL; with both set, gravity is left as it was.
        if( x == -1 ) {
            containerParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        if( y == -1 ) {
            containerParams.gravity = x == -1 ? Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM : Gravity.BOTTOM;
        }
        VigameLog.d(TAG," x=="+x+"  y=="+y);


        mBannerAdContainer.setLayoutParams(containerParams);
    }

    @Override
    public void loadIntersitial(ADParam adParam) {
        // Marked loaded at once; openIntersitial builds and loads a new dialog each time.
        adParam.setStatusLoadSuccess();
    }

    @Override
    public void loadVideo(ADParam adParam) {
        // NativeVideoAdActivity loads the video when openVideo starts it, so this only marks
        // success.
        adParam.setStatusLoadSuccess();
        VigameLog.i(TAG, "Load native video");
    }

    @Override
    public void loadOfferWall(ADParam adParam) {
    }

    @Override
    public void openBanner(final ADParam adParam) {
        canOpenbanner = true;
        VigameLog.i(TAG, "Open native banner");
        String code = adParam.getCode();
        // The view is created on the first open only, with that call's code, ADParam and
        // container; later opens reuse it and only reload it with a new listener.
        if( mBannerAdview == null ) {
            mBannerAdview = new NativeBannerView( mActivity , mAppid , code , adParam , mBannerAdContainer );
        }

        mBannerAdview.loadInProcess(new NativeBannerView.BannerADListener() {

            @Override
            public void onADLoaded(NativeBannerView banner) {
                // 广告成功加载
                VigameLog.i(TAG, "NativeBanner:onADLoaded");
                ADManager.getInstance().onADTJ(adParam , 0 , 1);
                // If the ADParam was closed while the ad was loading, the ad is not shown.
                if (ADParam.ADItemStaus_Closed == adParam.getStatus())
                {
                    return;
                }
                openNativeBanner( adParam );
            }

            @Override
            public void onADError(NativeBannerView banner, int errorCode, String errorMsg) {
                // 广告加载失败
                VigameLog.i(TAG, String.format("NativeBanner onADError, error code: %d, error msg: %s", errorCode, errorMsg));
                ADManager.getInstance().onADTJ(adParam , 0 , 0);
                // A load error marks both the load and the open as failed.
                adParam.setStatusLoadFail();
                adParam.openFail();
            }

            @Override
            public void onADPresent(NativeBannerView banner) {
                // 广告展示
                VigameLog.i(TAG, "NativeBanner:onADPresent");
                ADManager.getInstance().onADTJ(adParam , 1 , 1);
                // openSuccess is reported when the ad is shown, not when it loads.
                adParam.openSuccess();
            }

            @Override
            public void onADClosed(NativeBannerView banner) {
                // 广告被关闭
                VigameLog.i(TAG, "NativeBanner:onADClosed");
            }

            @Override
            public void onADClicked(NativeBannerView banner) {
                // 广告被点击
                ADManager.getInstance().onADTJ(adParam , 2 , 1);
                adParam.onClicked();
            }
        });

        //开启定时器，间隔30秒后再次展示Banner
        // A timer still pending from an earlier call is removed first, so only one refresh runs.
        if (mOpenBannerHandler != null) {
            mOpenBannerHandler.removeCallbacks(mOpenBannerRunnable);
        }
        // Each open schedules the next open 30 s later, so the banner keeps reloading with this
        // ADParam until closeBanner drops the runnable; pausing only delays it.
        mOpenBannerHandler = new Handler();
        mOpenBannerRunnable = new Runnable() {
            @Override
            public void run() {
                openBanner( adParam );
            }
        };
        mOpenBannerHandler.postDelayed(mOpenBannerRunnable, 1000 * 30);
    }

    @Override
    public void openIntersitial(final ADParam adParam) {

        VigameLog.d(TAG,"Open native Intersitial");

        final String code = adParam.getCode();
        VigameLog.i(TAG, "loadIntersitial: code = "+code);

        // Each call makes a new dialog and replaces openDialogView, so onResume can only cancel
        // the newest one.
        final NativeDialogView nativeDialog = new NativeDialogView(mActivity, mAppid, code);
        openDialogView = nativeDialog;
        nativeDialog.loadInProcess(new NativeDialogView.DialogADListener() {
            @Override
            public void onADLoaded(NativeDialogView dialog) {
                // 广告加载成功
                VigameLog.i(TAG, "NativeIntersitial:onADLoaded" + "  id = " + adParam.getId());
                ADManager.getInstance().onADTJ(adParam , 0 , 1);

                // The dialog is shown as soon as its ad loads.
                nativeDialog.showAD();
            }

            @Override
            public void onADError(NativeDialogView dialog, int errorCode, String errorMsg) {
                // 广告加载失败
                VigameLog.i(TAG, String.format("NativeIntersitial onADError, error code: %d, error msg: %s", errorCode, errorMsg));
                ADManager.getInstance().onADTJ(adParam , 0 , 0);
                adParam.setStatusLoadFail();
                adParam.openFail();
            }

            @Override
            public void onADPresent(NativeDialogView dialog) {
                // 广告展示
                VigameLog.i(TAG, "NativeIntersitial:onADPresent" + "  id = " + adParam.getId());
                ADManager.getInstance().onADTJ(adParam , 1 , 1);
                adParam.openSuccess();


            }

            @Override
            public void onADClosed(NativeDialogView dialog) {
                // 广告被关闭
               VigameLog.i(TAG, "NativeIntersitial:onADClosed" + "  id = " + adParam.getId());
                adParam.setStatusClosed();
            }

            @Override
            public void onADClicked(NativeDialogView dialog) {
                VigameLog.i(TAG, "NativeIntersitial:onADClicked");
                ADManager.getInstance().onADTJ(adParam , 2 , 1);
                adParam.onClicked();
                // Kept so that the next onResume cancels this dialog.
                clickedDialogView = nativeDialog;
            }
        });
    }

    @Override
    public void openOfferWall(ADParam adParam) {
    }

    @Override
    public void openVideo(ADParam adParam) {
        VigameLog.i(TAG, "Open native video");

        // The video activity receives the app id, the code and the ADParam as extras, and does its
        // own loading and showing.
        Intent intent = new Intent(mActivity, NativeVideoAdActivity.class);
        intent.putExtra("appid", mAppid);
        intent.putExtra("code", adParam.getCode());
        intent.putExtra("adparam", adParam);
        mActivity.startActivity(intent);




    }
}
