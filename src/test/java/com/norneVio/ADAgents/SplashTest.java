/*
 * Robolectric tests of the Huawei splash ad, shown either as an overlay the agent adds to the
 * running MainActivity or as HuaweiSplashActivity, which hands over to the game. Each test opens a
 * splash under its own param id and drives the main looper clock. It then checks the overlay view
 * or the activity, along with the status history that statuses reads back for that id.
 */
package com.norneVio.ADAgents;

import static com.norneVio.ADParam.ADItemStaus_Closed;
import static com.norneVio.ADParam.ADItemStaus_OpenFail;
import static com.norneVio.ADParam.ADItemStaus_Opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.view.KeyEvent;

import com.huawei.openalliance.ad.R;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.AgentTestBase;
import com.norneVio.HuaweiUtils.HuaweiInitUtil;
import com.norneVio.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;

public class SplashTest extends AgentTestBase {
    private MainActivity game;

    /**
     * The base class clears ADManager.instance before each test, so starting the game here yields
     * a new Huawei agent that holds this game activity.
     */
    private HuaweiAgent startHuawei() {
        game = startGame().get();
        return (HuaweiAgent) ADManager.getInstance().getAgent("Huawei");
    }

    @Test
    public void splashOverlayShowsAdThenIsRemovedOnDismissal() {
        agree();
        startHuawei().openSplash(param(1, "splash"));
        // The overlay is attached within openSplash, before the looper runs; Opened is logged only
        // once the queued work runs in idle.
        assertNotNull(game.findViewById(R.id.huawei_splash_layout));
        idle();
        assertEquals(ADItemStaus_Opened, ADManager.getInstance().mADStatus.get(1).intValue());

        // Running the clock 600 ms past the show time lets the ad end by itself, which removes the
        // overlay and adds Closed after Opened.
        idleFor(PPSSplashView.SHOW_TIME_MS + 600);
        assertNull(game.findViewById(R.id.huawei_splash_layout));
        assertEquals(Arrays.asList(ADItemStaus_Opened, ADItemStaus_Closed), statuses(1));
    }

    @Test
    public void splashWithEmptyCodeOrSlowLoadFailsAndIsRemoved() {
        agree();
        HuaweiAgent huawei = startHuawei();
        // An empty code fails at once: no overlay, then OpenFail followed by Closed.
        huawei.openSplash(param(2, ""));
        idle();
        assertNull(game.findViewById(R.id.huawei_splash_layout));
        assertEquals(Arrays.asList(ADItemStaus_OpenFail, ADItemStaus_Closed), statuses(2));

        // With the load delayed 5000 ms, the overlay is still there at 1900 ms but gone at 2100 ms
        // (1900 + 200), so the open is given up well before the load would finish.
        HiAd.sNetworkDelayMs = 5000;
        huawei.openSplash(param(3, "splash"));
        idleFor(1900);
        assertNotNull(game.findViewById(R.id.huawei_splash_layout));
        idleFor(200);
        assertNull(game.findViewById(R.id.huawei_splash_layout));
        assertEquals(Arrays.asList(ADItemStaus_OpenFail, ADItemStaus_Closed), statuses(3));
    }

    @Test
    public void splashWaitsForConsent() {
        // Without consent the open is held, not failed: nothing is shown, and the final history
        // holds no OpenFail.
        startHuawei().openSplash(param(4, "splash"));
        assertNull(game.findViewById(R.id.huawei_splash_layout));
        agree();
        HuaweiInitUtil.agreed();
        idle();
        assertNotNull(game.findViewById(R.id.huawei_splash_layout));
        assertEquals(Arrays.asList(ADItemStaus_Opened), statuses(4));
    }

    @Test
    public void newEmuiBindsFastSplashService() {
        agree();
        // The EMUI 11 version string and a binder answering the external splash service intent
        // make the agent use that service instead of the overlay.
        ShadowSystemProperties.override("persist.sys.hiview.base_version", "EmotionUI 11.0.0.100");
        Intent service = new Intent("com.huawei.hms.ads.EXSPLASH_SERVICE").setPackage("com.huawei.hwid");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                service, new ComponentName("com.huawei.hwid", "ExSplashService"), new Binder());
        startHuawei().openSplash(param(5, "splash"));
        idle();

        // Exactly one unbound connection means the agent released its binding after the request.
        assertNull(game.findViewById(R.id.huawei_splash_layout));
        assertTrue(ShadowLog.getLogsForTag("HuaweiSplash").stream().anyMatch(l -> l.msg.equals("极速开屏广告打开成功")));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    private HuaweiSplashActivity splashActivity(ADParam adParam) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiSplashActivity.class)
                .putExtra("appid", "100000001").putExtra("code", adParam.getCode()).putExtra("adparam", adParam);
        return Robolectric.buildActivity(HuaweiSplashActivity.class, intent).setup().get();
    }

    @Test
    public void splashActivityShowsAdThenHandsOverToGame() {
        agree();
        HuaweiSplashActivity splash = splashActivity(param(6, "splash"));
        // Back is consumed while the ad shows, so the activity keeps running.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertFalse(splash.isFinishing());
        idleFor(PPSSplashView.SHOW_TIME_MS);

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // REORDER_TO_FRONT brings an existing game activity forward instead of starting a second
        // one; unlike the overlay, no Closed follows Opened.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals(Arrays.asList(ADItemStaus_Opened), statuses(6));
    }

    @Test
    public void splashActivityLeavesAtOnceWithoutConsentOrAd() {
        // Missing consent or an empty code makes the activity finish already during setup, logging
        // only OpenFail.
        HuaweiSplashActivity noConsent = splashActivity(param(7, "splash"));
        assertTrue(noConsent.isFinishing());
        agree();
        HuaweiSplashActivity noAd = splashActivity(param(8, ""));
        assertTrue(noAd.isFinishing());
        assertEquals(Arrays.asList(ADItemStaus_OpenFail), statuses(7));
        assertEquals(Arrays.asList(ADItemStaus_OpenFail), statuses(8));
    }
}
