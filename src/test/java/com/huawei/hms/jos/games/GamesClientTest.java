/*
 * Robolectric tests for the games client. run calls a TaskApiCall's doExecute directly with a
 * chosen response code and body, then returns the task, which must already be complete. failure
 * reads the ApiException status code from a failed task, and lastAnalytics reads the latest
 * message logged under "HiAnalyticsClient". The tests cover fetching and signing the current
 * player, how status and error codes become failures, event and increment results, and Parcel
 * round trips of player, event and achievement entities. Analytics lines take the forms "entry
 * <method> <tid>" and "exit <method> <tid> status <s> error <e>".
 */
package com.huawei.hms.jos.games;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.core.HmsCore;
import com.huawei.hms.jos.games.achievement.AchievementEntity;
import com.huawei.hms.jos.games.achievement.IncrementImmediateTaskApiCall;
import com.huawei.hms.jos.games.achievement.IncrementTaskApiCall;
import com.huawei.hms.jos.games.event.Event;
import com.huawei.hms.jos.games.event.EventBuffer;
import com.huawei.hms.jos.games.event.EventIncrementTaskApiCall;
import com.huawei.hms.jos.games.event.EventLoadTaskApiCall;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesClientTest {
    /**
     * Shared signed-in account. Its openid, display name and image URL reappear in the player and
     * event assertions.
     */
    static final SignInHuaweiId ALICE = new SignInHuaweiId("openid1", "Alice", "https://x/p.png");
    /**
     * Zero status and zero error: the response every successful case below uses.
     */
    static final ResponseErrorCode OK = new ResponseErrorCode(0, 0, "");
    /**
     * One event in JSON. The load test and the parse-and-parcel test read it back field by field.
     */
    static final String EVENTS = "{\"events\":[{\"eventId\":\"e1\",\"name\":\"Kills\",\"description\":\"d\",\"value\":5,"
            + "\"formattedValue\":\"5\",\"isVisible\":true,\"iconImageUrl\":\"https://x/i.png\"}]}";
    /**
     * A real set-up activity, so GameHmsClient gets a working Context.
     */
    final Context ctx = Robolectric.buildActivity(android.app.Activity.class).setup().get();

    <R> Task<R> run(TaskApiCall<GameHmsClient, R> call, ResponseErrorCode code, String body) {
        TaskCompletionSource<R> tcs = new TaskCompletionSource<>();
        // The completion source goes straight into doExecute. The assertion after this line
        // requires doExecute to complete the task synchronously, so callers can read the result
        // without waiting.
        call.doExecute(new GameHmsClient(ctx), code, body, tcs);
        assertTrue(tcs.getTask().isComplete());
        return tcs.getTask();
    }

    static int failure(Task<?> t) {
        assertFalse(t.isSuccessful());
        // The cast assumes every failure here is an ApiException. The returned status code is what
        // the tests compare.
        return ((ApiException) t.getException()).getStatusCode();
    }

    static String lastAnalytics() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HiAnalyticsClient");
        // Returns an empty string when nothing was logged. A later startsWith check then fails as
        // an assertion rather than throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void currentPlayerIsSignedByServerAndReported() throws Exception {
        Task<Player> t = new PlayersClientImpl(ctx, ALICE).getCurrentPlayer();
        assertTrue(t.isSuccessful());
        Player p = t.getResult();
        assertTrue(p instanceof PlayerEntity);
        assertEquals("openid1", p.getPlayerId());
        assertEquals("Alice", p.getDisplayName());
        assertEquals(1, p.getLevelInfo().getCurrentLevel().getLevelNumber());
        assertEquals(Uri.parse("https://x/p.png"), p.getHiResImageUri());
        assertEquals(Uri.parse("https://x/p.png"), p.getIconImageUri());
        assertFalse(p.getSignTs().isEmpty());
        // The player sign is HmsCore.sign applied to the player id followed by the signTs text.
        // For example, "openid1" and a signTs of "7" give sign("openid17").
        assertEquals(HmsCore.sign("openid1" + p.getSignTs()), p.getPlayerSign());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HiAnalyticsClient");
        assertEquals(2, logs.size());
        // The entry line splits into "entry", the method and the transaction id. Token 2 is that
        // id, and the exit line must carry the same one.
        String tid = logs.get(0).msg.split(" ")[2];
        assertTrue(logs.get(0).msg.startsWith("entry game.getCurrentPlayer "));
        assertTrue(logs.get(1).msg.startsWith("exit game.getCurrentPlayer " + tid + " status 0 error 0"));
    }

    @Test
    public void currentPlayerWithoutAccountFailsUnsent() {
        Task<Player> t = new PlayersClientImpl(ctx, (SignInHuaweiId) null).getCurrentPlayer();
        // With no account the call fails with ERROR_SIGN_IN_REQUIRED. The last analytics line is
        // still the entry, so no exit was logged.
        assertEquals(GamesBaseClientImpl.ERROR_SIGN_IN_REQUIRED, failure(t));
        assertTrue(lastAnalytics().startsWith("entry "));
    }

    @Test
    public void playerCallFailsOnStatusOrErrorCode() {
        // With status 0 and error 42 the task fails with 42. With status 5 and error 0 it still
        // fails, with code 0. So the failure code is the error code, and a nonzero status alone is
        // enough to fail.
        assertEquals(42, failure(run(new PlayerTaskApiCall("m", "{}", ALICE, "t"), new ResponseErrorCode(0, 42, "x"), "")));
        assertEquals(0, failure(run(new PlayerTaskApiCall("m", "{}", ALICE, "t"), new ResponseErrorCode(5, 0, "x"), "")));
    }

    @Test
    public void eventsCarryCurrentPlayer() {
        // The boolean argument true comes back as isStale. The event's player is built from ALICE.
        AnnotatedData<EventBuffer> d = run(new EventLoadTaskApiCall("ev", "{}", ctx, ALICE, true, "t"), OK, EVENTS).getResult();
        assertTrue(d.isStale());
        assertEquals(1, d.get().getCount());
        Event e = d.get().get(0);
        assertEquals("e1", e.getEventId());
        assertEquals("Kills", e.getName());
        assertEquals("d", e.getDescription());
        assertEquals(5, e.getValue());
        assertEquals("5", e.getFormattedValue());
        assertTrue(e.isVisible());
        assertEquals(Uri.parse("https://x/i.png"), e.getIconImageUri());
        assertEquals("openid1", e.getPlayer().getPlayerId());
        assertEquals("Alice", e.getPlayer().getDisplayName());
    }

    @Test
    public void eventsWithoutPlayerOrWithErrors() {
        EventBuffer b = run(new EventLoadTaskApiCall("ev", "{}", ctx, null, false, "t"), OK, EVENTS).getResult().get();
        assertEquals("e1", b.get(0).getEventId());
        // With no account, the event still parses but its player has a null id.
        assertNull(b.get(0).getPlayer().getPlayerId());
        // An error code wins over a valid body: status 1 and error 9 fail with 9. The exit line
        // names the first constructor argument and the last one ("ev", "t").
        assertEquals(9, failure(run(new EventLoadTaskApiCall("ev", "{}", ctx, ALICE, true, "t"),
                new ResponseErrorCode(1, 9, "x"), EVENTS)));
        assertTrue(lastAnalytics().startsWith("exit ev t status 1 error 9"));
        // An unparseable body with an OK code fails with 7201.
        assertEquals(7201, failure(run(new EventLoadTaskApiCall("ev", "{}", ctx, null, true, "t"), OK, "nope")));
    }

    @Test
    public void incrementsCompleteOrFailWithCode() {
        ResponseErrorCode err = new ResponseErrorCode(1, 9, "x");
        // Void calls complete successfully with a null result. A failure logs its own tid, such as
        // t2, in the exit line.
        Task<Void> t = run(new EventIncrementTaskApiCall("inc", "{}", "t1"), OK, "");
        assertTrue(t.isSuccessful());
        assertNull(t.getResult());
        assertEquals(9, failure(run(new EventIncrementTaskApiCall("inc", "{}", "t2"), err, "")));
        assertTrue(lastAnalytics().startsWith("exit inc t2 status 1 error 9"));
        t = run(new IncrementTaskApiCall("ach", "{}", "t3"), OK, "");
        assertTrue(t.isSuccessful());
        assertNull(t.getResult());
        assertEquals(9, failure(run(new IncrementTaskApiCall("ach", "{}", "t4"), err, "")));
        assertTrue(lastAnalytics().startsWith("exit ach t4 status 1 error 9"));
        // The Boolean result is true only for rspCode 0. rspCode 3 and a missing key both give
        // false, while an error code still makes the task fail.
        assertTrue(run(new IncrementImmediateTaskApiCall("im", "{}", "t"), OK, "{\"rspCode\":0}").getResult());
        assertFalse(run(new IncrementImmediateTaskApiCall("im", "{}", "t"), OK, "{\"rspCode\":3}").getResult());
        assertFalse(run(new IncrementImmediateTaskApiCall("im", "{}", "t"), OK, "{}").getResult());
        assertEquals(9, failure(run(new IncrementImmediateTaskApiCall("im", "{}", "t5"), err, "")));
    }

    @SuppressWarnings("unchecked")
    static <T> T back(Parcelable p) {
        // Writes the object, rewinds to position 0 so the read starts at the written bytes, reads
        // it back with the test class loader and recycles the parcel.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(p, 0);
        parcel.setDataPosition(0);
        T t = (T) parcel.readParcelable(GamesClientTest.class.getClassLoader());
        parcel.recycle();
        return t;
    }

    /**
     * Compares players through their getters only, so a PlayerRef and a frozen Player can be
     * checked against each other.
     */
    static void same(Player a, Player b) {
        assertEquals(a.getPlayerId(), b.getPlayerId());
        assertEquals(a.getDisplayName(), b.getDisplayName());
        assertEquals(a.getSignTs(), b.getSignTs());
        assertEquals(a.getPlayerSign(), b.getPlayerSign());
        assertEquals(a.getLevelInfo().getCurrentLevel().getLevelNumber(), b.getLevelInfo().getCurrentLevel().getLevelNumber());
        assertEquals(a.getHiResImageUri(), b.getHiResImageUri());
        assertEquals(a.getIconImageUri(), b.getIconImageUri());
    }

    @Test
    public void entitiesSurviveParcel() {
        GameHmsClient c = new GameHmsClient(ctx);
        // The JSON values win over the ALICE argument: the name is "Bob" and the level is 3.
        PlayerRef ref = c.parsePlayerData(ALICE, "{\"playerId\":\"p1\",\"displayName\":\"Bob\",\"playerLevel\":3,"
                + "\"hiResImageUri\":\"https://x/h.png\",\"iconImageUri\":\"https://x/c.png\",\"signTs\":\"7\",\"playerSign\":\"s\"}").get(0);
        Player p = ref.freeze();
        assertEquals(3, p.getLevelInfo().getCurrentLevel().getLevelNumber());
        same(ref, p);
        same(p, back(p));
        // An entity parsed without image URIs reports no hi-res image and no icon image.
        assertFalse(PlayerEntity.fromJson("{\"playerId\":\"p2\"}").hasHiResImage());
        assertFalse(PlayerEntity.fromJson("{\"playerId\":\"p2\"}").hasIconImage());

        // parseEventData attaches p as each event's player. The frozen event must keep p through
        // the parcel round trip.
        Event e = c.parseEventData(EVENTS, p).get(0).freeze();
        Event e2 = back(e);
        assertEquals("e1", e2.getEventId());
        assertEquals("Kills", e2.getName());
        assertEquals("d", e2.getDescription());
        assertEquals(5, e2.getValue());
        assertEquals("5", e2.getFormattedValue());
        assertTrue(e2.isVisible());
        assertEquals(e.getIconImageUri(), e2.getIconImageUri());
        same(p, e2.getPlayer());

        AchievementEntity a = new AchievementEntity();
        // Fields are set directly, including an empty description, to check that each one survives
        // the parcel round trip.
        a.achievementId = "a1"; a.name = "N"; a.description = ""; a.type = 1; a.totalSteps = 10;
        a.formattedTotalSteps = "10"; a.currentSteps = 4; a.formattedCurrentSteps = "4"; a.player = p;
        a.unlockedImageUri = Uri.parse("https://x/u"); a.revealedImageUri = Uri.parse("https://x/r");
        a.lastUpdatedTimestamp = 99L; a.state = 2;
        AchievementEntity b = back(a);
        assertEquals("a1", b.achievementId);
        assertEquals("N", b.name);
        assertEquals("", b.description);
        assertEquals(1, b.type);
        assertEquals(10, b.totalSteps);
        assertEquals("10", b.formattedTotalSteps);
        assertEquals(4, b.currentSteps);
        assertEquals("4", b.formattedCurrentSteps);
        assertEquals(a.unlockedImageUri, b.unlockedImageUri);
        assertEquals(a.revealedImageUri, b.revealedImageUri);
        assertEquals(99L, b.lastUpdatedTimestamp);
        assertEquals(2, b.state);
        same(p, b.player);

        // A capacity of 1 still ends up holding all three chars of "Bob", so getDisplayName(buf)
        // supplies a large enough array. Reusing the buffer for the empty description gives
        // sizeCopied 0.
        CharArrayBuffer buf = new CharArrayBuffer(1);
        p.getDisplayName(buf);
        assertEquals("Bob", new String(buf.data, 0, buf.sizeCopied));
        b.getDescription(buf);
        assertEquals(0, buf.sizeCopied);
    }
}
