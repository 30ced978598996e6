/*
 * Keeps one shared Volley request queue, created on first use, that the app adds its requests to.
 */
package com.lorlebex.app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's single Volley request queue.
 */
public class LorlebexVolley {

    private static LorlebexVolley mInstance;

    private final RequestQueue mRequestQueue;

    private LorlebexVolley(Context context) {
        // Uses the application context, so the queue does not keep an activity alive.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling this at the same time cannot each create a queue.
     */
    public static synchronized LorlebexVolley getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LorlebexVolley(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
