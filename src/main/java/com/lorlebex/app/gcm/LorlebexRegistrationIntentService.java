package com.lorlebex.app.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.lorlebex.app.LorlebexApplication;
import com.lorlebex.app.R;
import com.lorlebex.app.model.RegisterModel;
import com.lorlebex.app.network.LorlebexService;
import com.lorlebex.app.utils.Constants;
import com.lorlebex.app.utils.PreferencesUtils;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Intent service that registers the GCM token with the server and subscribes to topics.
 */
public class LorlebexRegistrationIntentService extends IntentService {

    /**
     * The token is subscribed to each of these topics on every run.
     */
    private static final String[] TOPICS = {"global"};
    private static final String TAG = "Lorlebex";


    public LorlebexRegistrationIntentService() {
        super(TAG);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // Locking on the TAG constant serialises token fetch and registration across
            // overlapping runs in this process.
            synchronized (TAG) {
                String token;

                InstanceID instanceID = InstanceID.getInstance(this);
                // getToken blocks on the network. That is allowed here because onHandleIntent runs
                // on a worker thread.
                token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                        "GCM", null);

                // Skips the server call once a token was accepted. The flag is reset on refresh
                // and on any failure.
                if (!sharedPreferences.getBoolean(Constants.SENT_TOKEN_TO_SERVER, false)) {
                    sendRegistrationToServer(token);
                }

                // Topic subscription runs even when registration was skipped.
                subscribeTopics(token);
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // Clearing the flag makes the next run resend the token.
            sharedPreferences.edit().putBoolean(Constants.SENT_TOKEN_TO_SERVER, false).apply();
        }
    }

    /**
     * Sends the GCM registration token to the server, registering a new user if no
     * Lorlebex ID is stored yet.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(final String token) {
        LorlebexService lorlebexService = LorlebexApplication.getLorlebexService();
        String id = PreferencesUtils.getLorlebexID(this);
        // No stored id means a first-time user: the server creates an id and onNext stores it.
        if(TextUtils.isEmpty(id)) {
            lorlebexService.registerUser(token)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSubscriber());
        } else {
            lorlebexService.registerUser(token, id)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSubscriber());
        }
    }

    private Subscriber<RegisterModel> getSubscriber() {
        return new Subscriber<RegisterModel>() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sharedPreferences.edit().putBoolean(Constants.SENT_TOKEN_TO_SERVER, false).apply();
            }

            @Override
            public void onNext(RegisterModel registerModel) {
                // The flag is set only when the server replies, which may happen after
                // onHandleIntent has returned.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sharedPreferences.edit().putBoolean(Constants.SENT_TOKEN_TO_SERVER, true).apply();
                PreferencesUtils.setLorlebexID(getApplicationContext(), registerModel.getId());
            }
        };
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        for (String topic : TOPICS) {
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
