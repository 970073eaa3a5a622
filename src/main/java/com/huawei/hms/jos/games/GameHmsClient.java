/*
 * Turns JSON response bodies into row-based buffers for players and events. parsePlayerData and
 * parseEventData each build a list of ContentValues rows, one per player or event, and wrap that
 * list in a DataHolder. The shared playerRow helper writes the same player columns into both, so
 * an event row carries its player's columns beside its own. A body that can not be read gives an
 * empty player buffer or a null event buffer, not an exception.
 */
package com.huawei.hms.jos.games;

import android.content.ContentValues;
import android.content.Context;

import com.huawei.hms.common.data.DataHolder;
import com.huawei.hms.jos.games.event.EventBuffer;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The client that a TaskApiCall gets with its answer: turns response bodies into data buffers whose
 * columns PlayerRef and EventRef read.
 */
public class GameHmsClient {
    public static final String TAG = "GameHmsClient";

    public final Context mContext;

    public GameHmsClient(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * One row for the player in the body; none when the body can not be read.
     */
    public PlayerBuffer parsePlayerData(SignInHuaweiId signInHuaweiId, String body) {
        List<ContentValues> rows = new ArrayList<>();
        // When fromJson returns null no row is added, so the buffer holds zero rows and its
        // getCount returns 0 instead of the call failing.
        PlayerEntity player = PlayerEntity.fromJson(body);
        if (player != null) {
            rows.add(playerRow(player));
        }
        return new PlayerBuffer(new DataHolder(rows));
    }

    /**
     * A row for each object of the body's "events" array, holding the given player's columns too
     * (empty when the player is null); null when the body can not be read.
     */
    public EventBuffer parseEventData(String body, Player player) {
        try {
            // getJSONArray throws JSONException when the body is not a JSON object or has no
            // "events" array, and that lands in the catch below; an empty array gives a buffer
            // with zero rows.
            JSONArray events = new JSONObject(body).getJSONArray("events");
            List<ContentValues> rows = new ArrayList<>();
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                // Each event gets a fresh row, because playerRow builds a new ContentValues on
                // every call, so one event's columns never leak into another's row; with a null
                // player the row holds only the event columns.
                ContentValues row = player == null ? new ContentValues() : playerRow(player);
                // The opt getters fill absent keys with defaults instead of throwing: an empty
                // string for strings, 0 for value and false for isVisible, so {"eventId":"a"}
                // gives a row with value 0 and an empty name.
                row.put("event_id", event.optString("eventId"));
                row.put("name", event.optString("name"));
                row.put("description", event.optString("description"));
                row.put("value", event.optLong("value"));
                row.put("formatted_value", event.optString("formattedValue"));
                row.put("is_visible", event.optBoolean("isVisible"));
                row.put("icon_image_url", event.optString("iconImageUrl"));
                rows.add(row);
            }
            return new EventBuffer(new DataHolder(rows));
        } catch (JSONException e) {
            HMSLog.e(TAG, "parseEventData meet exception");
            return null;
        }
    }

    /**
     * Writes the player columns. The level column walks
     * getLevelInfo().getCurrentLevel().getLevelNumber(), so the player must have level info. The
     * image columns hold the URI string, or an empty string when has*Image is false, which keeps
     * toString off a URI that is not there.
     */
    private static ContentValues playerRow(Player player) {
        ContentValues row = new ContentValues();
        row.put("display_name", player.getDisplayName());
        row.put("player_id", player.getPlayerId());
        row.put("sign_ts", player.getSignTs());
        row.put("player_sign", player.getPlayerSign());
        row.put("player_level", player.getLevelInfo().getCurrentLevel().getLevelNumber());
        row.put("hi_res_image_uri", player.hasHiResImage() ? player.getHiResImageUri().toString() : "");
        row.put("icon_image_uri", player.hasIconImage() ? player.getIconImageUri().toString() : "");
        return row;
    }
}
