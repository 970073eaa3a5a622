/*
 * Contract for the application-side hooks of an ad SDK; ADApplication calls attachBaseContext
 * first and onCreate after, passing itself as the application.
 */
package com.norneVio;

import android.app.Application;
import android.content.Context;

/**
 * The application side of an ad SDK, run by the Application at process start.
 */
public abstract class BaseAdApplicationAgent {
    public abstract String getAgentName();

    public abstract void onCreate(Application application);

    public abstract void attachBaseContext(Application application, Context base);
}
