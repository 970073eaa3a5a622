/*
 * Tests AppUpdateManager's update check against faked installed packages, and the BridgeActivity
 * dialogs that UpdateDialogManager opens, all inside a started game. check turns the callback into
 * one int: -1 from checkFailed, the size from checkSuccess, or 0 if neither ran. Reading it
 * straight after checkUpdate relies on the callback running before checkUpdate returns.
 */
package com.huawei.hms.jos.games.maneger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.huawei.hms.activity.BridgeActivity;
import com.norneVio.AgentTestBase;
import com.norneVio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppUpdateTest extends AgentTestBase {
    static final String GA = "com.huawei.gameassistant";
    int result;

    static Activity game() {
        agree(); // else the start opens the consent dialog activity
        return startGame().get();
    }

    int check(Context c, String pkg, int min) {
        // Reset first so a result left over from an earlier call cannot pass for this one.
        result = 0;
        AppUpdateManager.get().checkUpdate(c, pkg, min, new AppUpdateManager.CheckUpdateCallBack() {
            public void checkFailed() { result = -1; }
            public void checkSuccess(int size) { result = size; }
        });
        return result;
    }

    static void install(Activity a, String pkg, int version) {
        // Registers a bare PackageInfo with the given version code in Robolectric's shadow package
        // manager.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        shadowOf(a.getPackageManager()).installPackage(info);
    }

    @Test
    public void checkUpdateAsksMarketCatalogue() {
        Activity a = game();
        // A null callback must not throw.
        AppUpdateManager.get().checkUpdate(a, GA, 0, null);
        // With neither the market nor the assistant installed, the check fails.
        assertEquals(-1, check(a, GA, 0));
        install(a, "com.huawei.appmarket", 1);
        install(a, GA, 100);
        // An empty package name and a null context both fail, even once both packages are
        // installed.
        assertEquals(-1, check(a, "", 0));
        assertEquals(-1, check(null, GA, 0));
        // With the assistant at version 100, a minimum of 110001300 reports size 5242880, and a
        // minimum one higher fails. Once the assistant itself is at 110001300, even a minimum of 0
        // fails.
        assertEquals(5242880, check(a, GA, 110001300));
        assertEquals(-1, check(a, GA, 110001301));
        install(a, GA, 110001300);
        assertEquals(-1, check(a, GA, 0));
    }

    static void assertMarketDetail(Intent i, String pkg) {
        assertEquals("com.huawei.appmarket.intent.action.AppDetail", i.getAction());
        assertEquals("com.huawei.appmarket", i.getPackage());
        assertEquals(pkg, i.getStringExtra("APP_PACKAGENAME"));
    }

    @Test
    public void jumpOpensMarketDetail() {
        Activity a = game();
        // An empty package starts no activity.
        AppUpdateManager.get().jumpToAppDetail("");
        assertNull(shadowOf(a).getNextStartedActivity());
        AppUpdateManager.get().jumpToAppDetail("pkg");
        assertMarketDetail(shadowOf(a).getNextStartedActivity(), "pkg");
    }

    static BridgeActivity open(Intent i) {
        // The dialogs are hosted by BridgeActivity, so the intent must name it before it is built.
        assertEquals(BridgeActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(BridgeActivity.class, i).setup().get();
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void click(BridgeActivity b, int button) {
        // Each button must finish the bridge after the main looper runs. It must not already be
        // finishing before the click.
        assertFalse(b.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
        assertTrue(b.isFinishing());
    }

    @Test
    public void updateDialogsShowSizeOrFailure() {
        Activity a = game();
        // The size in bytes is shown in megabytes: 1572864 / 1048576 = 1.5, displayed as "1.50".
        UpdateDialogManager.get().showUpdateDialog(a, 1572864);
        Intent i = shadowOf(a).getNextStartedActivity();
        BridgeActivity b = open(i);
        assertTrue(message().contains("1.50"));
        click(b, AlertDialog.BUTTON_POSITIVE);
        assertMarketDetail(shadowOf(b).getNextStartedActivity(), GA);
        // The same intent is opened a second time to test the negative button on a fresh bridge.
        click(open(i), AlertDialog.BUTTON_NEGATIVE);

        UpdateDialogManager.get().showUpdateFailedDialog(a);
        b = open(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.hms_game_check_update_failed_content), message());
        click(b, AlertDialog.BUTTON_POSITIVE);
    }
}
