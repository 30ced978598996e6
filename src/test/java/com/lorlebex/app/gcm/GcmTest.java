/*
 * Robolectric tests of push setup and push handling. MainActivity starts
 * LorlebexRegistrationIntentService, and register() runs that service's handleIntent directly. The
 * test then polls the "token_sent" flag in the default SharedPreferences and compares the stub
 * server's users map (id to token) with the InstanceID token. The instance-ID listener restarts
 * registration on a token refresh. The GCM listener service turns "lorlebex-"-prefixed push
 * bundles into notifications, a main-screen refresh, or an opening of AddContactActivity.
 */
package com.lorlebex.app.gcm;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;
import com.lorlebex.app.R;
import com.lorlebex.app.databinding.MainActivityBinding;
import com.lorlebex.app.home.MainActivity;
import com.lorlebex.app.invites.AddContactActivity;
import com.lorlebex.app.utils.PreferencesUtils;
import com.lorlebex.stubs.LorlebexApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static com.lorlebex.app.TestSupport.binding;
import static com.lorlebex.app.TestSupport.message;
import static com.lorlebex.app.TestSupport.registeredUser;
import static com.lorlebex.app.TestSupport.server;
import static com.lorlebex.app.TestSupport.signIn;
import static com.lorlebex.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {
    private Application mApp;
    private LorlebexApiServer mServer;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mServer = server();
    }

    /**
     * Flag set once registration has reached the server; tests poll it through waitFor because the
     * upload is asynchronous.
     */
    private boolean tokenSent() {
        return PreferenceManager.getDefaultSharedPreferences(mApp).getBoolean("token_sent", false);
    }

    private void register(Intent intent) {
        // Robolectric records started services without running them, so this builds the service
        // with the captured intent and calls handleIntent synchronously.
        Robolectric.buildIntentService(LorlebexRegistrationIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void mainScreenRegistersANewDeviceWithTheServer() throws Exception {
        PreferencesUtils.setUserName(mApp, "Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(LorlebexRegistrationIntentService.class.getName(), service.getComponent().getClassName());

        register(service);
        waitFor(this::tokenSent);
        String id = PreferencesUtils.getLorlebexID(mApp);
        String token = InstanceID.getInstance(mApp).getToken(mApp.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals(token, mServer.users.get(id));
        assertTrue(mApp.getSharedPreferences("gcm_pubsub", Context.MODE_PRIVATE)
                .getStringSet("topics", Collections.<String>emptySet()).contains("/topics/global"));
    }

    @Test
    public void withoutPlayServicesTheDialogsCancelOffersARetry() {
        PreferencesUtils.setUserName(mApp, "Ann");
        GooglePlayServicesUtil.setStatus(mApp, ConnectionResult.SERVICE_MISSING);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedService());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling the dialog shows a snackbar with no_play_services; after the status becomes
        // SUCCESS, its action retries and starts the registration service.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(mApp.getString(R.string.no_play_services), snackbar.getText().toString());

        GooglePlayServicesUtil.setStatus(mApp, ConnectionResult.SUCCESS);
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(LorlebexRegistrationIntentService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void aStoredIdIsRegisteredAgainOnTokenRefresh() throws Exception {
        PreferencesUtils.setLorlebexID(mApp, "kept-id");
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("token_sent", true).commit();

        LorlebexInstanceIDListenerService listener = Robolectric.buildService(LorlebexInstanceIDListenerService.class).create().get();
        listener.onTokenRefresh();
        assertFalse(tokenSent());
        Intent service = shadowOf(mApp).getNextStartedService();
        assertEquals(LorlebexRegistrationIntentService.class.getName(), service.getComponent().getClassName());

        register(service);
        waitFor(this::tokenSent);
        // Registering again keeps the stored id instead of making a new one, and the server now
        // has an entry for it.
        assertEquals("kept-id", PreferencesUtils.getLorlebexID(mApp));
        assertTrue(mServer.users.containsKey("kept-id"));
    }

    @Test
    public void aDrawingPushNotifiesAndRefreshesTheMainScreen() throws Exception {
        String me = signIn(mApp, "Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MainActivityBinding binding = binding(main);
        waitFor(() -> !binding.swipeRefreshLayout.isRefreshing());
        assertEquals(0, binding.getViewModel().getUnreadMessagesCount());
        mServer.messages.put(me, Collections.synchronizedList(new ArrayList<>(Collections.singletonList(message(registeredUser(), "Bob")))));

        Bundle push = new Bundle();
        // The "lorlebex-drawing" key marks a drawing push; "lorlebex-from_user_name" supplies the
        // name used in the notification text.
        push.putString("lorlebex-drawing", "1");
        push.putString("lorlebex-from_user_name", "Bob");
        Robolectric.buildService(LorlebexGcmListenerService.class).create().get().onMessageReceived("sender", push);

        waitFor(() -> binding.getViewModel().getUnreadMessagesCount() == 1);
        Notification notification = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(mApp.getString(R.string.notification_message, "Bob"), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void anInvitePushOpensAddContactFromTheMainScreen() {
        signIn(mApp, "Ann");
        Bundle push = new Bundle();
        push.putString("lorlebex-contact_user_name", "Bob");
        push.putString("lorlebex-contact_user_id", "bob-id");
        Robolectric.buildService(LorlebexGcmListenerService.class).create().get().onMessageReceived("sender", push);

        Notification notification = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(mApp.getString(R.string.notification_invite_message, "Bob"), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the Intent stored inside the notification's PendingIntent, so it
        // can be replayed into a real MainActivity.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddContactActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("bob-id", add.getStringExtra("lorlebex_id"));
        assertEquals("Bob", add.getStringExtra("user_name"));
    }
}
