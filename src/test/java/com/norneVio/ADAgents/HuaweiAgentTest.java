/*
 * Tests HuaweiAgent's banner, interstitial and rewarded video against placeholder ad views.
 * Consent is stored in @Before so loads are not held. statuses(id) from AgentTestBase returns the
 * order of status changes for one param id, and most tests compare that whole sequence.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.huawei.openalliance.ad.inter.data.RewardAd;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.huawei.openalliance.ad.views.PlaceholderAdDialog;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.AgentTestBase;
import com.norneVio.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class HuaweiAgentTest extends AgentTestBase {
    private MainActivity game;
    private HuaweiAgent huawei;

    @Before
    public void startWithConsent() {
        // Consent must be stored before startGame, or the start opens the consent dialog and video
        // loads wait for it.
        agree();
        game = startGame().get();
        huawei = (HuaweiAgent) ADManager.getInstance().getAgent("Huawei");
    }

    @Test
    public void bannerLoadsOpensInBottomContainerAndCloses() {
        ADParam banner = param(1, "banner");
        huawei.loadBanner(banner);
        // The banner load succeeds synchronously and attaches the container inside the game
        // activity.
        assertEquals(ADItemStaus_LoadSuccess, banner.getStatus());
        assertSame(game, huawei.mBannerAdContainer.getContext());
        assertNotNull(huawei.mBannerAdContainer.getParent());

        huawei.openBanner(banner);
        idle();
        assertEquals(ADItemStaus_Opened, banner.getStatus());
        PPSBannerView view = (PPSBannerView) huawei.mBannerAdContainer.getChildAt(0);
        assertEquals(1, view.getChildCount());

        // After closing, the container is empty. A further 60 s adds no statuses, so nothing keeps
        // refreshing the closed banner.
        huawei.closeBanner(banner);
        assertEquals(0, huawei.mBannerAdContainer.getChildCount());
        int seen = statuses(1).size();
        idleFor(60000);
        assertEquals(seen, statuses(1).size());
    }

    @Test
    public void emptyCodeFailsBannerAndInterstitial() {
        // With an empty code the banner load still reports LoadSuccess, but opening it then gives
        // LoadFail and OpenFail. The interstitial gives only OpenFail, and no dialog is shown.
        ADParam banner = param(2, "");
        huawei.loadBanner(banner);
        huawei.openBanner(banner);
        ADParam interstitial = param(3, "");
        huawei.openIntersitial(interstitial);
        idle();
        assertEquals(Arrays.asList(ADItemStaus_LoadSuccess, ADItemStaus_LoadFail, ADItemStaus_OpenFail), statuses(2));
        assertEquals(Arrays.asList(ADItemStaus_OpenFail), statuses(3));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialOpensReportsClickAndCloses() {
        ADParam interstitial = param(4, "inter");
        huawei.openIntersitial(interstitial);
        idle();
        assertEquals(ADItemStaus_Opened, interstitial.getStatus());
        PlaceholderAdDialog dialog = (PlaceholderAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A click on the ad view sets Clicked. The close button sets Closed and dismisses the
        // dialog.
        dialog.adView.performClick();
        assertEquals(ADItemStaus_Clicked, interstitial.getStatus());
        dialog.closeButton.performClick();
        assertEquals(ADItemStaus_Closed, interstitial.getStatus());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videoWatchedToTheEndSucceedsAndRestoresVolume() {
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // The volume is 7 before opening and is changed to 2 during playback. After closing it is
        // back to 7, so the agent restores the volume it found at open.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        ADParam video = param(5, "video");
        huawei.loadVideo(video);
        idle();
        assertEquals(ADItemStaus_LoadSuccess, video.getStatus());

        huawei.openVideo(video);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // After the full play time the status is still Opened. Closing then gives LoadSuccess,
        // Opened, Closed and no toast.
        idleFor(RewardAd.PLAY_TIME_MS);
        assertEquals(ADItemStaus_Opened, video.getStatus());
        ((PlaceholderAdDialog) ShadowDialog.getLatestDialog()).closeButton.performClick();

        assertEquals(Arrays.asList(ADItemStaus_LoadSuccess, ADItemStaus_Opened, ADItemStaus_Closed), statuses(5));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void videoClosedEarlyFailsWithToast() {
        ADParam video = param(6, "video");
        huawei.loadVideo(video);
        idle();
        huawei.openVideo(video);
        // Closing 1000 ms before the end gives OpenFail then Closed and shows the not-finished
        // toast. The extra idle afterwards adds no later reward.
        idleFor(RewardAd.PLAY_TIME_MS - 1000);
        ((PlaceholderAdDialog) ShadowDialog.getLatestDialog()).closeButton.performClick();
        idleFor(RewardAd.PLAY_TIME_MS);

        assertEquals(Arrays.asList(ADItemStaus_LoadSuccess, ADItemStaus_OpenFail, ADItemStaus_Closed), statuses(6));
        assertEquals("视频未播放完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoOpenedWithNothingLoadedFailsAndClosesAtOnce() {
        ADParam video = param(7, "video");
        // Opening with nothing loaded fails and closes at once, without showing a dialog.
        huawei.openVideo(video);
        assertEquals(Arrays.asList(ADItemStaus_OpenFail, ADItemStaus_Closed), statuses(7));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
