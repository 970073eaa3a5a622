/*
 * Turns the response of an event load request into an AnnotatedData of EventBuffer. A failing
 * response fails the task at once. Otherwise the call first asks for the current player using the
 * stored context and sign-in id. It then parses the body with that player, or with no player if
 * the lookup fails. The isStale flag given at construction goes into the result unchanged, and on
 * each path the exit is reported to analytics after the task is settled.
 */
package com.huawei.hms.jos.games.event;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.AnnotatedData;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.jos.games.Player;
import com.huawei.hms.jos.games.PlayersClientImpl;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.Utils;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

public class EventLoadTaskApiCall extends TaskApiCall<GameHmsClient, AnnotatedData<EventBuffer>> {
    public static final String TAG = "EventLoadTaskApiCall";
    /**
     * Used only to build the PlayersClientImpl that looks up the current player.
     */
    public Context context;

    /**
     * Copied as-is into each successful AnnotatedData result.
     */
    public boolean isStale;

    public SignInHuaweiId signInHuaweiId;

    public EventLoadTaskApiCall(String uri, String json, Context context, SignInHuaweiId signInHuaweiId, boolean isStale, String transactionId) {
        super(uri, json, transactionId);
        this.isStale = isStale;
        this.signInHuaweiId = signInHuaweiId;
        this.context = context;
    }

    @Override
    public void doExecute(final GameHmsClient gameHmsClient, final ResponseErrorCode responseErrorCode, final String body, final TaskCompletionSource<AnnotatedData<EventBuffer>> taskCompletionSource) {
        HMSLog.i(TAG, "EventLoadTaskApiCall onResult " + responseErrorCode.getErrorCode());
        // Same failure rule as the increment call: any non-zero status code or error code.
        if (responseErrorCode.getStatusCode() != 0 || responseErrorCode.getErrorCode() != 0) {
            taskCompletionSource.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
            HiAnalyticsClient.reportExit(gameHmsClient.getContext(), getUri(), getTransactionId(), responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(), Utils.getSDKVersionCode(gameHmsClient.getContext()));
            // Returning here keeps the player lookup from starting for a failed response.
            return;
        }
        // doExecute returns before the lookup finishes, so the task is settled later, from
        // whichever listener fires.
        new PlayersClientImpl(this.context, this.signInHuaweiId).getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                // A body that can not be parsed fails the task as in the fallback below.
                EventBuffer eventBuffer = gameHmsClient.parseEventData(body, player);
                if (eventBuffer != null) {
                    taskCompletionSource.setResult(new AnnotatedData<>(eventBuffer, isStale));
                } else {
                    // Uses the fixed code 7201, because the response's own error code is 0 on this
                    // path.
                    taskCompletionSource.setException(new ApiException(new Status(7201, responseErrorCode.getErrorReason())));
                }
                // Reports the original response codes even when parsing failed and the task
                // carries 7201.
                HiAnalyticsClient.reportExit(gameHmsClient.getContext(), getUri(), getTransactionId(), responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(), Utils.getSDKVersionCode(gameHmsClient.getContext()));
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exc) {
                // Without the current player, still try to parse the events on their own
                EventBuffer eventBuffer = gameHmsClient.parseEventData(body, null);
                if (eventBuffer != null) {
                    taskCompletionSource.setResult(new AnnotatedData<>(eventBuffer, isStale));
                } else {
                    taskCompletionSource.setException(new ApiException(new Status(7201, responseErrorCode.getErrorReason())));
                }
                HiAnalyticsClient.reportExit(gameHmsClient.getContext(), getUri(), getTransactionId(), responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(), Utils.getSDKVersionCode(gameHmsClient.getContext()));
            }
        });
    }
}
