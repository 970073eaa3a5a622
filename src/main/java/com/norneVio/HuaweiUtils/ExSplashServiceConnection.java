/*
 * Treats a successful bind to the splash service as the sign that the splash was displayed. On
 * connection it notifies the listener, if one was given, and then unbinds at once. getInstance
 * returns a new connection on each call, never a shared one.
 */
package com.norneVio.HuaweiUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.libVigame.VigameLog;

/**
 * Connection to the system's fast-splash service: once connected the splash is shown by the
 * system, so it reports onDisplayed and unbinds.
 */
public class ExSplashServiceConnection implements ServiceConnection {
    public static final String TAG = "ExSplashServiceConnection";

    public interface SplashListener {
        void onDisplayed();
    }

    public Context mContext;
    public SplashListener mListener;

    public ExSplashServiceConnection(Context context, SplashListener listener) {
        mContext = context;
        mListener = listener;
    }

    public static ExSplashServiceConnection getInstance(Context context, SplashListener listener) {
        return new ExSplashServiceConnection(context, listener);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        VigameLog.i(TAG, "onServiceConnected " + name);
        if (mListener != null) {
            mListener.onDisplayed();
        }
        // Unbinds through the context given at construction, so the bind must have been made with
        // that same context; unbinding a connection the context did not bind throws
        // IllegalArgumentException.
        mContext.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        VigameLog.i(TAG, "onServiceDisconnected " + name);
    }
}
