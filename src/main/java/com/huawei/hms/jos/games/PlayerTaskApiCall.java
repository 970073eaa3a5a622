/*
 * Completes the Player task of a current-player request from the service response. doExecute fails
 * the task with an ApiException when either the status code or the error code is non-zero.
 * Otherwise the client parses the body, together with the signed-in account given at construction,
 * into a PlayerBuffer, and the first entry is frozen and delivered, or null when the buffer is
 * empty. Both branches then report the exit with its codes to analytics.
 */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.Utils;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

/**
 * Get the player information based on the currently signed-in player
 */
public class PlayerTaskApiCall extends TaskApiCall<GameHmsClient, Player> {
    public static final String TAG = "PlayerTaskApiCall";

    /**
     * Account that is passed to parsePlayerData along with the response body.
     */
    public SignInHuaweiId mSignInHuaweiId;

    /**
     * constructor
     *
     * @param method method
     * @param request request
     * @param signInHuaweiId signed-in account
     * @param transactionId api trans
     */
    public PlayerTaskApiCall(String method, String request, SignInHuaweiId signInHuaweiId, String transactionId) {
        super(method, request, transactionId);
        this.mSignInHuaweiId = signInHuaweiId;
    }

    @Override
    public void doExecute(GameHmsClient client, ResponseErrorCode code, String body, TaskCompletionSource<Player> tcs) {
        HMSLog.i(TAG, "PlayerTaskApiCall onResult " + code.getStatusCode());
        int statusCode = code.getStatusCode();
        // Either non-zero code means failure; for example, status 0 with error 1 still fails, with
        // the Status carrying error 1 and its reason.
        if (statusCode != 0 || code.getErrorCode() != 0) {
            tcs.setException(new ApiException(new Status(code.getErrorCode(), code.getErrorReason())));
        } else {
            PlayerBuffer buffer = client.parsePlayerData(mSignInHuaweiId, body);
            if (buffer.getCount() > 0) {
                // freeze turns the first buffer entry into a standalone Player before it reaches
                // the task; any further entries are ignored.
                tcs.setResult(buffer.get(0).freeze());
            } else {
                // A successful response that holds no player completes with a null result, not an
                // error.
                tcs.setResult(null);
            }
        }
        // Reached after both the success and the failure branches, using the transaction ID that
        // the entry report produced.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), code.getStatusCode(),
                code.getErrorCode(), Utils.getSDKVersionCode(client.getContext()));
    }
}
