package com.lorlebex.app.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Forwards any received broadcast to the listener and ignores the intent's contents. The filter
 * used at registration decides what triggers it.
 */
public class MessageReceiver extends BroadcastReceiver {

    private final OnMessageReceivedListener mListener;

    public MessageReceiver(@NonNull OnMessageReceivedListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.onMessageReceived();
    }

    public interface OnMessageReceivedListener {
        void onMessageReceived();
    }
}
