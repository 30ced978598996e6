// Stand-in for GCM's GcmPubSub: records each subscribed topic in the private SharedPreferences
// file "gcm_pubsub", as a string set under the key "topics".
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {

    private static final String PREFS_NAME = "gcm_pubsub";
    private static final String KEY_TOPICS = "topics";

    private final Context mContext;

    private GcmPubSub(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public void subscribe(String token, String topic, Bundle extras)
            throws IOException {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> topics = new HashSet<>(prefs.getStringSet(KEY_TOPICS, new HashSet<String>()));
        topics.add(topic);
        prefs.edit().putStringSet(KEY_TOPICS, topics).commit();
    }
}
