/*
 * Settles the Void task of an event increment request once the service responds. The response
 * codes decide whether the task fails with an ApiException or finishes with null. In both cases
 * the exit is reported to analytics with this call's uri and transaction id; the body is never
 * read.
 */
package com.huawei.hms.jos.games.event;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.Utils;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

public class EventIncrementTaskApiCall extends TaskApiCall<GameHmsClient, Void> {
    public static final String TAG = "EventIncrementTaskApiCall";

    public EventIncrementTaskApiCall(String uri, String json, String transactionId) {
        super(uri, json, transactionId);
    }

    @Override
    public void doExecute(GameHmsClient gameHmsClient, ResponseErrorCode responseErrorCode, String body, TaskCompletionSource<Void> taskCompletionSource) {
        // Only the error code is logged here, not the status code.
        HMSLog.i(TAG, "IncrementTaskApiCall onResult rspCode" + responseErrorCode.getErrorCode());
        // A non-zero status code or a non-zero error code counts as failure. The error code and
        // reason become the ApiException status; otherwise the task completes with null.
        if (responseErrorCode.getStatusCode() != 0 || responseErrorCode.getErrorCode() != 0) {
            taskCompletionSource.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
        } else {
            taskCompletionSource.setResult(null);
        }
        // Runs after the task is settled on both branches, with the status and error codes as
        // received and the SDK version code read through the client's context.
        HiAnalyticsClient.reportExit(gameHmsClient.getContext(), getUri(), getTransactionId(), responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(), Utils.getSDKVersionCode(gameHmsClient.getContext()));
    }
}
