// Stand-in of Huawei's HMS base SDK (not served by any registry here): the API call statistics,
// logged under the tag HiAnalyticsClient.
package com.huawei.hms.support.hianalytics;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class HiAnalyticsClient {
    public static final String TAG = "HiAnalyticsClient";

    /** Reports the start of an API call and returns its new transaction id. */
    public static String reportEntry(Context context, String api, int sdkVersion) {
        String transactionId = UUID.randomUUID().toString();
        Log.i(TAG, "entry " + api + " " + transactionId + " sdk " + sdkVersion);
        return transactionId;
    }

    public static void reportExit(Context context, String api, String transactionId, int statusCode, int errorCode,
                                  int sdkVersion) {
        Log.i(TAG, "exit " + api + " " + transactionId + " status " + statusCode + " error " + errorCode
                + " sdk " + sdkVersion);
    }
}
