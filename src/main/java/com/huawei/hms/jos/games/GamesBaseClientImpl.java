/*
 * Holds the context and signed-in account that the game clients share. Callers test checkAccess
 * first, since attachBaseRequest reads the account without a null check. A request is then
 * completed with attachBaseRequest and sent through doWrite, which runs the TaskApiCall via
 * HmsCore with a new GameHmsClient on the same context and returns the task that completes with
 * its result.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.core.HmsCore;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.Utils;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the game clients: the signed-in account, the base fields of each request, and the call
 * through HMS Core.
 */
public class GamesBaseClientImpl {
    public static final String TAG = "GamesBaseClientImpl";
    /**
     * The error code of a call made without a signed-in account.
     */
    public static final int ERROR_SIGN_IN_REQUIRED = 7018;

    public final Context mContext;

    public final SignInHuaweiId mSignInHuaweiId;

    /**
     * The cast picks the Context overload, so this delegates instead of calling itself.
     */
    public GamesBaseClientImpl(Activity activity, SignInHuaweiId signInHuaweiId) {
        this((Context) activity, signInHuaweiId);
    }

    public GamesBaseClientImpl(Context context, SignInHuaweiId signInHuaweiId) {
        this.mContext = context;
        this.mSignInHuaweiId = signInHuaweiId;
    }

    public Context getContext() {
        return mContext;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return mSignInHuaweiId;
    }

    /**
     * An ApiException when no account is signed in, else null.
     */
    public ApiException checkAccess() {
        // An account counts as signed in only when it exists and has a non-empty openId; an
        // account whose openId is empty also gets the error.
        if (mSignInHuaweiId == null || TextUtils.isEmpty(mSignInHuaweiId.getOpenId())) {
            return new ApiException(new Status(ERROR_SIGN_IN_REQUIRED, "no signed-in account"));
        }
        return null;
    }

    /**
     * Adds the app, the SDK version and the signed-in account to the request.
     */
    public JSONObject attachBaseRequest(JSONObject request) {
        // A failing put is logged and the request keeps the fields added before it; the same
        // object is returned either way.
        try {
            request.put("packageName", mContext.getPackageName());
            request.put("sdkVersionCode", Utils.getSDKVersionCode(mContext));
            request.put("openId", mSignInHuaweiId.getOpenId());
            request.put("displayName", mSignInHuaweiId.getDisplayName());
            request.put("photoUrl", mSignInHuaweiId.getPhotoUriString());
        } catch (JSONException e) {
            HMSLog.e(TAG, "attachBaseRequest meet exception");
        }
        return request;
    }

    public <R> Task<R> doWrite(TaskApiCall<GameHmsClient, R> taskApiCall) {
        // Each call gets its own completion source, which HmsCore.execute receives so the call can
        // complete the returned task.
        TaskCompletionSource<R> tcs = new TaskCompletionSource<>();
        HmsCore.execute(taskApiCall, new GameHmsClient(mContext), tcs);
        return tcs.getTask();
    }
}
