/*
 * Lazily created singleton that ends a splash screen by starting MainActivity from the given
 * activity.
 */
package com.norneVio;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands over from a splash screen to the game's launcher activity.
 */
public class SplashManager {
    public static SplashManager instance;

    public static synchronized SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    /**
     * Brings the running game activity to the front, or starts it when it is not running.
     */
    public void onEnterMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // REORDER_TO_FRONT moves an existing MainActivity in the task to the top instead of
        // creating a second one, so its onCreate and agent init do not run again.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
