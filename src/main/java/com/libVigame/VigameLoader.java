/*
 * Static holder of the game activity and its requested orientation, which MainActivity.onCreate
 * fills; the orientation reads -1 until then.
 */
package com.libVigame;

import android.app.Activity;

/**
 * Holds the game's activity and its screen orientation, set by the launcher activity at start.
 */
public class VigameLoader {
    public static Activity mActivity = null;
    public static int mScreenOrientation = -1;
}
