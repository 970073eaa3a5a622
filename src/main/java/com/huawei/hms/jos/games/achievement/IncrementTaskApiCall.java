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

/**
 * Increase the completion progress of an incremental achievement.
 */
public class IncrementTaskApiCall extends TaskApiCall<GameHmsClient, Void> {
    public static final String TAG = "IncrementTaskApiCall";

    /**
     * constructor
     *
     * @param method method
     * @param request request
     * @param transactionId apitrans
     */
    public IncrementTaskApiCall(String method, String request, String transactionId) {
        super(method, request, transactionId);
    }

    @Override
    public void doExecute(GameHmsClient client, ResponseErrorCode code, String body, TaskCompletionSource<Void> tcs) {
        // Success requires both codes to be zero and completes the task with null. Otherwise the
        // task fails with an ApiException that carries the error code and reason.
        if (code.getStatusCode() == 0 && code.getErrorCode() == 0) {
            HMSLog.i(TAG, "IncrementTaskApiCall onResult rspCode" + code.getStatusCode());
            tcs.setResult(null);
        } else {
            tcs.setException(new ApiException(new Status(code.getErrorCode(), code.getErrorReason())));
        }
        // The exit is reported on both paths with the raw status and error codes.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), code.getStatusCode(),
                code.getErrorCode(), Utils.getSDKVersionCode(client.getContext()));
    }
}
