package com.lorlebex.app.gcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.lorlebex.app.utils.Constants;

/**
 * On token refresh, "token_sent" is cleared first so the registration service sends the new token
 * instead of skipping it as already sent.
 */
public class LorlebexInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "Lorlebex";

    /**
     * Called if InstanceID token is updated. Marks the token as not yet sent and starts
     * the registration service so the new token is registered.
     */
    @Override
    public void onTokenRefresh() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit().putBoolean(Constants.SENT_TOKEN_TO_SERVER, false).apply();
        Intent intent = new Intent(this, LorlebexRegistrationIntentService.class);
        startService(intent);
    }
}
