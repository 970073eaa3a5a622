/*
 * Shared Robolectric base for the agent tests. It resets static state before each test, because
 * static fields outlive a single test under Robolectric. It also gives helpers to record consent,
 * start the game, run the main looper's paused clock, build params and read status history from
 * the log.
 */
package com.norneVio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.openalliance.ad.inter.HiAd;
import com.norneVio.HuaweiUtils.HuaweiInitUtil;
import com.norneVio.HuaweiUtils.SettingsUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts each test from a fresh process state: no agents, no consent, no parked work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AgentTestBase {
    @Before
    public void resetProcessState() {
        ADManager.instance = null;
        HuaweiInitUtil.mAgreeCallBacks.clear();
        HuaweiInitUtil.mProtocolDialogShown = false;
        // A network delay set by one test, as SplashTest does, would otherwise slow every later
        // load.
        HiAd.sNetworkDelayMs = 0;
    }

    protected static void agree() {
        SettingsUtil.getInstance(RuntimeEnvironment.getApplication()).userAgree();
    }

    protected static ActivityController<MainActivity> startGame() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * keyValues must come as key, value pairs: an odd count throws ArrayIndexOutOfBoundsException
     * at the last key, and a repeated key keeps its later value.
     */
    protected static ADParam param(int id, String code, String... keyValues) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        return new ADParam(id, code, values);
    }

    /** Every status that the param with this id (or a copy of it) went through, in order. */
    protected static List<Integer> statuses(int id) {
        List<Integer> statuses = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ADParam.TAG)) {
            // The trailing comma keeps id 1 from matching a line for id 12; the status is the
            // second space-separated word of the line.
            if (item.msg.contains("{id=" + id + ",")) {
                statuses.add(Integer.parseInt(item.msg.split(" ")[1]));
            }
        }
        return statuses;
    }
}
