/*
 * Checks that the app runs under ADApplication, which turns the ad SDK log on at application
 * start. It also checks that starting MainActivity hands that activity to VigameLoader, to
 * ActivityMgr and to both Huawei agents, each set up with the same app id.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.support.common.ActivityMgr;
import com.huawei.openalliance.ad.inter.HiAd;
import com.libVigame.VigameLoader;
import com.norneVio.ADAgents.HuaweiAgent;
import com.norneVio.ADAgents.HuaweiNativeAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AgentTestBase {
    @Test
    public void startCreatesInitialisesAndFeedsBothAgents() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ADApplication);
        // Checked before any activity exists, so the flag comes from application start alone.
        assertTrue("application agent turned the ad SDK's log on", HiAd.sLogEnabled);

        MainActivity activity = startGame().get();

        assertSame(activity, VigameLoader.mActivity);
        assertSame(activity, ActivityMgr.INST.getCurrentActivity());
        HuaweiAgent huawei = (HuaweiAgent) ADManager.getInstance().getAgent("Huawei");
        HuaweiNativeAgent nativeAgent = (HuaweiNativeAgent) ADManager.getInstance().getAgent("HuaweiNative");
        assertSame(activity, huawei.mActivity);
        assertSame(activity, nativeAgent.mActivity);
        assertEquals("100000001", huawei.mAppid);
        assertEquals("100000001", nativeAgent.mAppid);
    }
}
