/*
 * Tests the consent screen that comes before ad loading. The first game start launches
 * HuaweiProtocolDialogActivity once, even though both agents ask for it. Agreeing stores consent
 * and runs a video load that was waiting. Declining stores the refusal and exits the process. The
 * link in the lower text opens the bundled agreement page.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.openalliance.ad.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.AgentTestBase;
import com.norneVio.HuaweiUtils.SettingsUtil;
import com.norneVio.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

public class ConsentTest extends AgentTestBase {
    /**
     * Takes the one started intent, asserts that no second one follows, and builds the dialog
     * activity from it.
     */
    private HuaweiProtocolDialogActivity openDialog(MainActivity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(HuaweiProtocolDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertNull("the dialog opens once, though both agents ask", shadowOf(game).getNextStartedActivity());
        return Robolectric.buildActivity(HuaweiProtocolDialogActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartShowsDialogWithAppLabelAndBackDoesNotCloseIt() {
        HuaweiProtocolDialogActivity dialog = openDialog(startGame().get());
        String content = ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(content, content.contains("NorneVio"));
        // Back is consumed: onKeyDown returns true and the dialog stays open.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void agreeStoresConsentAndRunsParkedVideoLoad() {
        MainActivity game = startGame().get();
        HuaweiAgent huawei = (HuaweiAgent) ADManager.getInstance().getAgent("Huawei");
        ADParam video = param(1, "video");
        // Before consent the video load is held, so the status is still Idle after the looper
        // runs.
        huawei.loadVideo(video);
        idle();
        assertEquals(ADParam.ADItemStaus_Idle, video.getStatus());

        HuaweiProtocolDialogActivity dialog = openDialog(game);
        // Agreeing stores consent, finishes the dialog and lets the held load complete. The video
        // reaches LoadSuccess and the reward ad is set.
        dialog.findViewById(R.id.btn_positive).performClick();
        idle();

        assertTrue(SettingsUtil.getInstance(dialog).isAgreeProtocol());
        assertTrue(dialog.isFinishing());
        assertEquals(ADParam.ADItemStaus_LoadSuccess, video.getStatus());
        assertNotNull(huawei.mIRewardAd);

        // Dropping the singleton makes startGame build a fresh manager. With consent stored, it
        // starts no dialog.
        ADManager.instance = null;
        MainActivity later = startGame().get();
        assertNull("no dialog once agreed", shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void declineStoresRefusalFinishesAndExits() {
        MainActivity game = startGame().get();
        HuaweiProtocolDialogActivity dialog = openDialog(game);
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a SecurityException so the test JVM survives. checkPermission is
        // emptied so other checks, including restoring the previous manager, still pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.btn_negative).performClick();
            // Reached only if the click returned without trying to exit.
            throw new AssertionError("the process did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        SettingsUtil settings = SettingsUtil.getInstance(RuntimeEnvironment.getApplication());
        // The key is present but false. This tells a refusal apart from a first start that was
        // never asked.
        assertTrue(settings.mPreferences.contains(SettingsUtil.KEY_AGREE_PROTOCOL));
        assertFalse(settings.isAgreeProtocol());
        assertTrue(dialog.isFinishing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void linkOpensAgreementPageAndBackReturns() throws Exception {
        HuaweiProtocolDialogActivity dialog = openDialog(startGame().get());
        TextView bottom = (TextView) dialog.findViewById(R.id.tv_msg2);
        Spanned text = (Spanned) bottom.getText();
        // The first clickable span must cover exactly the bracketed policy title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户隐私协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calls the span's onClick directly, as a tap on that text would.
        links[0].onClick(bottom);

        Intent intent = shadowOf(dialog).getNextStartedActivity();
        HuaweiOtherProtocolActivity page = Robolectric.buildActivity(HuaweiOtherProtocolActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.tv_msg);
        // The page's WebView loads the agreement from the app's assets, and the asset contains the
        // title shown in the link.
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(page.getAssets().open("agreement.html").readAllBytes(), "UTF-8").contains("用户隐私协议"));
        page.findViewById(R.id.btn_title_back).performClick();
        assertTrue(page.isFinishing());
    }
}
