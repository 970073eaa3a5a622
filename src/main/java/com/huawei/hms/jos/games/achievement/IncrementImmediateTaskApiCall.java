/*
 * Completes a Boolean task for an immediate increment request. When both the status code and the
 * error code are zero, the body is parsed as JSON, and the result is true only when its rspCode is
 * 0. Any non-zero code fails the task with an ApiException that holds the error code and reason.
 * The exit is then reported to analytics with both codes.
 */
package com.huawei.hms.jos.games.achievement;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.Utils;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Increase the completion progress of an incremental achievement immediately
 */
public class IncrementImmediateTaskApiCall extends TaskApiCall<GameHmsClient, Boolean> {
    public static final String TAG = "IncrementImmediateTaskApiCall";
    /**
     * Fallback for a missing rspCode; being non-zero, it makes an absent code read as false rather
     * than success.
     */
    public static final int rtnCodeValue = -1;

    /**
     * constructor
     *
     * @param method api method
     * @param request request body
     * @param transactionId api transaction
     */
    public IncrementImmediateTaskApiCall(String method, String request, String transactionId) {
        super(method, request, transactionId);
    }

    @Override
    public void doExecute(GameHmsClient client, ResponseErrorCode code, String body,
                          TaskCompletionSource<Boolean> tcs) {
        HMSLog.i(TAG, "IncrementImmediateTaskApiCall onResult: " + code.getErrorCode());
        // Both codes must be zero before the body is read; a non-zero code in either sends the
        // call to the exception branch.
        if (code.getStatusCode() == 0 && code.getErrorCode() == 0) {
            try {
                JSONObject result = new JSONObject(body);
                // For example, {"rspCode":0} gives true, while {"rspCode":5} or {} gives false.
                tcs.setResult(result.optInt("rspCode", rtnCodeValue) == 0);
            } catch (JSONException e) {
                // Logs the parse failure together with the error code from the response.
                HMSLog.i(TAG, "IncrementImmediateTaskApiCall onResult body to json error" + code.getErrorCode());
            }
        } else {
            // The Status carries the error code and reason even when only the status code was
            // non-zero.
            tcs.setException(new ApiException(new Status(code.getErrorCode(), code.getErrorReason())));
        }

        // Reached after every branch, using the transaction ID given at construction.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), code.getStatusCode(),
                code.getErrorCode(), Utils.getSDKVersionCode(client.getContext()));

    }
}
