/*
 * Tests HuaweiNativeAgent with consent stored. It covers native banner placement, the 30-second
 * refresh and closing, failures on empty codes, the interstitial dialog that closes on resume
 * after a click, and rewarded video through NativeVideoAdActivity. The controller is kept so tests
 * can pause and resume the game.
 */
package com.norneVio.ADAgents;

import static com.norneVio.ADParam.ADItemStaus_Clicked;
import static com.norneVio.ADParam.ADItemStaus_Closed;
import static com.norneVio.ADParam.ADItemStaus_LoadFail;
import static com.norneVio.ADParam.ADItemStaus_LoadSuccess;
import static com.norneVio.ADParam.ADItemStaus_OpenFail;
import static com.norneVio.ADParam.ADItemStaus_Opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.RewardAd;
import com.huawei.openalliance.ad.views.PlaceholderAdDialog;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.AgentTestBase;
import com.norneVio.MainActivity;
import com.norneVio.View.NativeBannerView;
import com.norneVio.View.NativeDialogView;
import com.norneVio.View.NativeVideoAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

public class HuaweiNativeAgentTest extends AgentTestBase {
    private ActivityController<MainActivity> controller;
    private HuaweiNativeAgent nativeAgent;

    @Before
    public void startWithConsent() {
        agree();
        controller = startGame();
        nativeAgent = (HuaweiNativeAgent) ADManager.getInstance().getAgent("HuaweiNative");
    }

    /**
     * Counts Opened entries in a param's history, because each banner refresh reports Opened
     * again.
     */
    private long opens(int id) {
        return statuses(id).stream().filter(s -> s == ADItemStaus_Opened).count();
    }

    @Test
    public void bannerOpensAtBottomRefreshesEvery30sUntilClosed() {
        ADParam banner = param(1, "native");
        nativeAgent.loadBanner(banner);
        assertEquals(ADItemStaus_LoadSuccess, banner.getStatus());
        nativeAgent.openBanner(banner);
        idle();

        NativeBannerView view = (NativeBannerView) nativeAgent.mBannerAdContainer.getChildAt(0);
        assertSame(nativeAgent.mBannerAdview, view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAgent.mBannerAdContainer.getLayoutParams();
        // Without x and y extras, the container sits at the bottom, centred horizontally.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals(1, opens(1));
        // Opening the shown banner again reports a second Opened.
        nativeAgent.openBanner(banner);
        idle();
        assertEquals(2, opens(1));
        ((ViewGroup) view.getChildAt(0)).performClick();
        assertEquals(ADItemStaus_Clicked, banner.getStatus());

        // 30000 ms of idle adds one refresh, giving a third Opened. After the banner is closed,
        // pause, resume and 60 s add none.
        idleFor(30000);
        assertEquals(3, opens(1));
        nativeAgent.closeBanner(banner);
        assertEquals(0, nativeAgent.mBannerAdContainer.getChildCount());
        controller.pause().resume();
        idleFor(60000);
        assertEquals(3, opens(1));
    }

    @Test
    public void bannerAtGivenMarginsAndCloseButtonRemovesIt() {
        // The extra pairs "x"=10 and "y"=20 become the container's left and top margins.
        ADParam banner = param(2, "native", "x", "10", "y", "20");
        nativeAgent.loadBanner(banner);
        nativeAgent.openBanner(banner);
        idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAgent.mBannerAdContainer.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        nativeAgent.mBannerAdview.mCloseBtn.performClick();
        assertEquals(0, nativeAgent.mBannerAdContainer.getChildCount());
    }

    @Test
    public void emptyCodeFailsBannerInterstitialAndVideo() {
        ADParam banner = param(3, "");
        nativeAgent.loadBanner(banner);
        nativeAgent.openBanner(banner);
        nativeAgent.openIntersitial(param(4, ""));
        // An empty video code still starts NativeVideoAdActivity. Building it runs the loader,
        // whose failure gives id 5 only OpenFail and finishes the activity without a Closed.
        nativeAgent.openVideo(param(5, ""));
        NativeVideoAdActivity video = Robolectric.buildActivity(NativeVideoAdActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(Arrays.asList(ADItemStaus_LoadSuccess, ADItemStaus_LoadFail, ADItemStaus_OpenFail), statuses(3));
        // The interstitial with an empty code gives LoadFail then OpenFail.
        assertEquals(Arrays.asList(ADItemStaus_LoadFail, ADItemStaus_OpenFail), statuses(4));
        assertEquals(Collections.singletonList(ADItemStaus_OpenFail), statuses(5));
        assertTrue(video.isFinishing());
    }

    @Test
    public void interstitialDialogClickedIsDismissedOnResume() {
        ADParam interstitial = param(6, "native");
        nativeAgent.openIntersitial(interstitial);
        idle();
        assertEquals(ADItemStaus_Opened, interstitial.getStatus());
        NativeDialogView dialog = nativeAgent.openDialogView;
        assertTrue(dialog.mDialog.isShowing());

        // The download button sets Clicked. Pausing and resuming the game then dismisses the
        // dialog, reports Closed and clears clickedDialogView.
        dialog.mDownloadBtn.performClick();
        assertEquals(ADItemStaus_Clicked, interstitial.getStatus());
        controller.pause().resume();
        assertFalse(dialog.mDialog.isShowing());
        assertEquals(ADItemStaus_Closed, interstitial.getStatus());
        assertNull(nativeAgent.clickedDialogView);
    }

    @Test
    public void videoActivityPlaysRewardsAndClosesThroughAgent() {
        nativeAgent.openVideo(param(7, "native"));
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // The agent passes the app id to the video activity as the "appid" extra.
        assertEquals("100000001", intent.getStringExtra("appid"));
        NativeVideoAdActivity video = Robolectric.buildActivity(NativeVideoAdActivity.class, intent).setup().get();
        idle();
        // Once created, the activity is what getInstant returns.
        assertSame(video, NativeVideoAdActivity.getInstant());
        ((PlaceholderAdDialog) ShadowDialog.getLatestDialog()).adView.performClick();
        idleFor(RewardAd.PLAY_TIME_MS);

        // closeVideo(null) closes through the live activity. Id 7 gets Clicked, Opened, Closed,
        // and ADManager's own status table also records Closed for id 7.
        nativeAgent.closeVideo(null);
        assertTrue(video.isFinishing());
        assertEquals(Arrays.asList(ADItemStaus_Clicked, ADItemStaus_Opened, ADItemStaus_Closed), statuses(7));
        assertEquals(ADItemStaus_Closed, ADManager.getInstance().mADStatus.get(7).intValue());
    }
}
