// Stand-in of HMS Core and the game server behind it (not rebuilt here): answers a game API call in
// process. game.getCurrentPlayer returns the player of the signed-in account named in the request,
// signed with the stand-in server's key; any other API answers an error.
package com.huawei.hms.core;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmsCore {
    public static final int ERROR_BAD_REQUEST = 907135001;
    public static final int ERROR_API_NOT_SUPPORTED = 907135003;
    public static final int ERROR_NOT_SIGNED_IN = 7018;
    public static final String SIGN_KEY = "stand-in game server key";

    /**
     * doExecute runs before execute returns, on the caller's thread, so the task completes at
     * once; HMS Core answers later, from its own process.
     */
    public static <C, R> void execute(TaskApiCall<C, R> call, C client, TaskCompletionSource<R> tcs) {
        ResponseErrorCode code = new ResponseErrorCode(0, 0, "");
        String body = "";
        try {
            JSONObject request = new JSONObject(call.getRequestJson());
            if (!"game.getCurrentPlayer".equals(call.getUri())) {
                code = new ResponseErrorCode(1, ERROR_API_NOT_SUPPORTED, "api not supported: " + call.getUri());
            } else if (TextUtils.isEmpty(request.optString("openId"))) {
                code = new ResponseErrorCode(1, ERROR_NOT_SIGNED_IN, "no signed-in account");
            } else {
                body = currentPlayer(request).toString();
            }
        } catch (JSONException | GeneralSecurityException e) {
            code = new ResponseErrorCode(1, ERROR_BAD_REQUEST, e.toString());
        }
        call.doExecute(client, code, body, tcs);
    }

    public static JSONObject currentPlayer(JSONObject request) throws JSONException, GeneralSecurityException {
        String playerId = request.getString("openId");
        String signTs = String.valueOf(System.currentTimeMillis());
        JSONObject player = new JSONObject();
        player.put("playerId", playerId);
        player.put("displayName", request.optString("displayName"));
        player.put("playerLevel", 1);
        player.put("hiResImageUri", request.optString("photoUrl"));
        player.put("iconImageUri", request.optString("photoUrl"));
        player.put("signTs", signTs);
        player.put("playerSign", sign(playerId + signTs));
        return player;
    }

    /** HMAC-SHA256 of the data with the stand-in server's key, in Base64. */
    public static String sign(String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
