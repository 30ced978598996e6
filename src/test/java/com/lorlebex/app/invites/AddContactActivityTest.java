/*
 * Robolectric tests of the screen that adds or renames a contact. save() starts it with an intent,
 * checks that the id field shows the "lorlebex_id" extra, types a name and taps done. Results are
 * checked in the stub server's contacts map (owner id to contact id to name) and in the local
 * contact DAO. A link adds a contact in both directions, while an id the server rejects leaves
 * both stores unchanged and the screen open.
 */
package com.lorlebex.app.invites;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lorlebex.app.R;
import com.lorlebex.app.databinding.AddContactActivityBinding;
import com.lorlebex.app.home.MainActivity;
import com.lorlebex.app.model.LorlebexContactModel;
import com.lorlebex.app.persistance.LorlebexContactDAO;
import com.lorlebex.stubs.LorlebexApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import static com.lorlebex.app.TestSupport.addLocalContact;
import static com.lorlebex.app.TestSupport.binding;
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
public class AddContactActivityTest {
    private Application mApp;
    private LorlebexApiServer mServer;
    private String mMe;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mServer = server();
        mMe = signIn(mApp, "Ann");
    }

    /**
     * Asserting the id field first confirms the extra was read before the name is entered.
     */
    private AddContactActivity save(Intent intent, String name) throws Exception {
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
        AddContactActivityBinding binding = binding(activity);
        assertEquals(intent.getStringExtra("lorlebex_id"), binding.lorlebexId.getText().toString());
        binding.contactName.setText(name);
        binding.doneButton.performClick();
        return activity;
    }

    /**
     * Opens and closes a DAO for each lookup; the result is null when no local contact has that
     * id.
     */
    private LorlebexContactModel localContact(String lorlebexId) {
        LorlebexContactDAO dao = new LorlebexContactDAO(mApp);
        dao.open();
        LorlebexContactModel contact = dao.getContactByLorlebexId(lorlebexId);
        dao.close();
        return contact;
    }

    @Test
    public void addsAContactByIdOnTheServerAndLocally() throws Exception {
        String bob = registeredUser();
        final AddContactActivity activity = save(new Intent(mApp, AddContactActivity.class).putExtra("lorlebex_id", bob), "Bob");

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Bob", mServer.contacts.get(mMe).get(bob));
        assertEquals("Bob", localContact(bob).getName());
        assertNull(mServer.contacts.get(bob));
    }

    @Test
    public void renamesAContactOnTheServerAndLocally() throws Exception {
        String bob = registeredUser();
        addLocalContact(mApp, bob, "Bob");
        mServer.contacts.put(mMe, new ConcurrentHashMap<>(Collections.singletonMap(bob, "Bob")));

        Intent intent = new Intent(mApp, AddContactActivity.class).putExtra("lorlebex_id", bob)
                .putExtra("user_name", "Bob").putExtra("is_update", true);
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
        AddContactActivityBinding binding = binding(activity);
        assertEquals("Bob", binding.contactName.getText().toString());
        binding.contactName.setText("Robert");
        binding.doneButton.performClick();

        waitFor(activity::isFinishing);
        assertEquals("Robert", mServer.contacts.get(mMe).get(bob));
        assertEquals("Robert", localContact(bob).getName());
    }

    @Test
    public void aLinksAddAlsoTellsTheSenderMyName() throws Exception {
        String bob = registeredUser();
        Intent intent = new Intent(mApp, AddContactActivity.class).putExtra("lorlebex_id", bob).putExtra("user_name", "Bob");
        final AddContactActivity activity = save(intent, "Bobby");

        waitFor(activity::isFinishing);
        assertEquals("Bobby", mServer.contacts.get(mMe).get(bob));
        assertEquals("Ann", mServer.contacts.get(bob).get(mMe));
    }

    @Test
    public void anIdTheServerDoesNotKnowShowsTheErrorAndWritesNothing() throws Exception {
        AddContactActivity activity = save(new Intent(mApp, AddContactActivity.class).putExtra("lorlebex_id", "nobody"), "Nobody");

        // The toast appears asynchronously, so the test waits for one before comparing its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_adding_contact), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(localContact("nobody"));
        assertTrue(mServer.contacts.get(mMe) == null || mServer.contacts.get(mMe).isEmpty());
    }

    @Test
    public void anAddUserLinkOpensThisScreenWithItsValues() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lorlebex://add-user?sender_id=abc123&sender_name=Bob"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddContactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("abc123", intent.getStringExtra("lorlebex_id"));
        assertEquals("Bob", intent.getStringExtra("user_name"));
    }
}
