// Stand-in of Huawei's HMS base SDK (not served by any registry here): one request to HMS Core,
// whose answer doExecute turns into the task's result.
package com.huawei.hms.common.internal;

import com.huawei.hmf.tasks.TaskCompletionSource;

public abstract class TaskApiCall<ClientT, ResultT> {
    public final String uri;
    public final String requestJson;
    public final String transactionId;

    public TaskApiCall(String uri, String requestJson, String transactionId) {
        this.uri = uri;
        this.requestJson = requestJson;
        this.transactionId = transactionId;
    }

    public String getUri() {
        return uri;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public abstract void doExecute(ClientT client, ResponseErrorCode code, String body,
                                   TaskCompletionSource<ResultT> tcs);
}
