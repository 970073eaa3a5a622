/*
 * Serves the current-player request for the player client. getCurrentPlayer first reports entry to
 * analytics to obtain a transaction ID, then checks access. A denied access returns an
 * already-failed task and sends no request. Otherwise it builds the base JSON request and hands a
 * PlayerTaskApiCall, carrying the same transaction ID and the signed-in account, to doWrite.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.game.util.Utils;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;

import org.json.JSONObject;

/**
 * Interface of player
 */
public class PlayersClientImpl extends GamesBaseClientImpl implements PlayersClient {
    /**
     * cr
     *
     * @param activity act
     * @param signInHuaweiId huaweiID
     */
    public PlayersClientImpl(Activity activity, SignInHuaweiId signInHuaweiId) {
        super(activity, signInHuaweiId);
    }

    /**
     * cr
     *
     * @param context       context
     * @param signInHuaweiId huaweiID
     */
    public PlayersClientImpl(Context context, SignInHuaweiId signInHuaweiId) {
        super(context, signInHuaweiId);
    }

    @Override
    public Task<Player> getCurrentPlayer() {
        String transactionId =
                HiAnalyticsClient.reportEntry(getContext(), "game.getCurrentPlayer", Utils.getSDKVersionCode(getContext()));
        // The check runs after the entry report, so a rejected call still leaves an entry record,
        // and this path reports no exit.
        ApiException accessException = checkAccess();
        if (accessException != null) {
            TaskCompletionSource<Player> tcs = new TaskCompletionSource<Player>();
            tcs.setException(accessException);
            // Returns a task that has already failed with the access error, so callers handle it
            // like any failed request.
            return tcs.getTask();
        }
        JSONObject request = new JSONObject();
        // The returned object replaces the local one, and its string form becomes the request
        // body.
        request = attachBaseRequest(request);
        PlayerTaskApiCall playerTaskApiCall = new PlayerTaskApiCall("game.getCurrentPlayer",
                request.toString(), getSignInHuaweiId(), transactionId);
        // PlayerTaskApiCall later reports the exit under the same transaction ID, which links it
        // to the entry report above.
        return doWrite(playerTaskApiCall);
    }
}
