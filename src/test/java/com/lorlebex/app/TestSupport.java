package com.lorlebex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlebex.app.billing_utils.IabHelper;
import com.lorlebex.app.persistance.LorlebexContactDAO;
import com.lorlebex.app.themes.ThemesActivity;
import com.lorlebex.app.utils.PreferencesUtils;
import com.lorlebex.stubs.LorlebexApiServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the API server stand-in (started once, the JVM's HTTPS proxy pointed at
 * it and its certificate trusted), users on it, and waiting for the app's background work.
 */
public final class TestSupport {
    private static LorlebexApiServer sServer;

    public static LorlebexApiServer server() {
        if (sServer == null) {
            sServer = LorlebexApiServer.start();
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(sServer.getPort()));
            System.setProperty("javax.net.ssl.trustStore", sServer.getKeyStore().getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", LorlebexApiServer.KEY_STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return sServer;
    }

    /** A user registered on the server, with a fresh id. */
    public static String registeredUser() {
        String id = UUID.randomUUID().toString().replace("-", "");
        server().users.put(id, "token-" + id);
        return id;
    }

    /** This device registered as a new user with the given name; returns its id. */
    public static String signIn(Context context, String name) {
        String id = registeredUser();
        PreferencesUtils.setLorlebexID(context, id);
        PreferencesUtils.setUserName(context, name);
        return id;
    }

    public static void addLocalContact(Context context, String lorlebexId, String name) {
        LorlebexContactDAO dao = new LorlebexContactDAO(context);
        dao.open();
        dao.createContact(lorlebexId, name);
        dao.close();
    }

    /** Buys a theme from the store stand-in; the themes screen's inventory query stores it. */
    public static void buyTheme(Context context, String sku) {
        IabHelper.recordPurchase(context, sku);
        Robolectric.buildActivity(ThemesActivity.class,
                new Intent(context, ThemesActivity.class).putExtra("reveal_start_location", new int[]{10, 10})).setup();
    }

    /** A message as the server keeps it for its recipient. */
    public static JsonObject message(String fromId, String fromName) {
        return new JsonParser().parse("{\"id\": \"" + UUID.randomUUID() + "\", \"from_user\": {\"id\": \"" + fromId
                + "\", \"name\": \"" + fromName + "\"}, \"drawing\": {\"s\": \"0,0;5,5\", \"t\": \"ZEN\"}, \"app_version\": \"1.0\"}")
                .getAsJsonObject();
    }

    /** Runs the main looper until the condition holds, while network replies come in. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T binding(Activity activity) {
        return (T) DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
