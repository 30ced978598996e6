/*
 * Robolectric tests of the home screen. They cover the first-run name prompt, the contact list
 * with per-contact message counts, the unread button for messages from non-contacts, contact
 * removal, multi-select sending (which depends on owning a theme), and the screen's navigation
 * buttons. State is seeded through signIn, addLocalContact, direct SQL and the stub server's
 * messages and contacts maps. startMain waits for the swipe-refresh indicator to stop, which marks
 * the end of the initial server fetch. row() then forces a layout so that list rows exist and can
 * be clicked.
 */
package com.lorlebex.app.home;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlebex.app.R;
import com.lorlebex.app.databinding.MainActivityBinding;
import com.lorlebex.app.drawing.LorlebexDrawingActivity;
import com.lorlebex.app.invites.AddContactActivity;
import com.lorlebex.app.invites.InviteActivity;
import com.lorlebex.app.persistance.LorlebexContactDAO;
import com.lorlebex.app.persistance.LorlebexSQLHelper;
import com.lorlebex.app.settings.SettingsActivity;
import com.lorlebex.app.settings.UserNameActivity;
import com.lorlebex.app.themes.ThemesActivity;
import com.lorlebex.app.themes.viewmodels.ThemesViewModel;
import com.lorlebex.app.utils.PreferencesUtils;
import com.lorlebex.stubs.LorlebexApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static com.lorlebex.app.TestSupport.addLocalContact;
import static com.lorlebex.app.TestSupport.binding;
import static com.lorlebex.app.TestSupport.buyTheme;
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
public class MainActivityTest {
    private Application mApp;
    private LorlebexApiServer mServer;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mServer = server();
    }

    /**
     * Any assertion on contacts or counts must follow this wait, or it would see the list before
     * the server data arrives.
     */
    private MainActivity startMain() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MainActivityBinding binding = binding(activity);
        waitFor(() -> !binding.swipeRefreshLayout.isRefreshing());
        return activity;
    }

    private View row(MainActivity activity, int position) {
        RecyclerView list = ((MainActivityBinding) binding(activity)).contactList;
        // A RecyclerView creates no view holders until it has been measured and laid out; a 1000
        // by 2000 area gives room for the rows these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Returns the row's root view; findViewHolderForAdapterPosition gives null for a position
        // that was not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstRunAsksForANameAndBackingOutClosesTheApp() {
        // Without signIn no user name is stored, so the screen asks for one with request code 2;
        // cancelling that request finishes the activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserNameActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(2, request.requestCode);

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsContactsWithTheirMessagesAndCountsStrangersMessages() throws Exception {
        String me = signIn(mApp, "Ann");
        String bob = registeredUser();
        String carl = registeredUser();
        String stranger = registeredUser();
        addLocalContact(mApp, carl, "Carl");
        addLocalContact(mApp, bob, "Bob");
        // Gives every contact the same old timestamp, so the timestamp cannot decide the row order
        // checked below.
        new LorlebexSQLHelper(mApp).getWritableDatabase().execSQL("UPDATE contacts SET last_message_timestamp = '2000-01-01 00:00:00'");
        // Two messages come from contact Bob and one from a non-contact. The unread button counts
        // only the non-contact's message, while Bob's row shows a count of 2.
        mServer.messages.put(me, Collections.synchronizedList(new java.util.ArrayList<>(Arrays.asList(
                message(bob, "Bob"), message(bob, "Bob"), message(stranger, "Dan")))));

        MainActivity activity = startMain();
        MainActivityBinding binding = binding(activity);

        assertEquals(View.VISIBLE, binding.unreadButton.getVisibility());
        assertEquals(activity.getString(R.string.unread_messages, 1), binding.unreadButton.getText().toString());
        // Carl, who has no messages, still has a row, with an empty count.
        assertEquals(2, binding.contactList.getAdapter().getItemCount());
        View first = row(activity, 0);
        TextView name = first.findViewById(R.id.contact_name);
        TextView count = first.findViewById(R.id.message_count);
        assertEquals("Bob", name.getText().toString());
        assertEquals("2", count.getText().toString());
        // The count text has the same size as the name text, within a 0.01 tolerance.
        assertEquals(count.getTextSize(), name.getTextSize(), 0.01f);
        assertEquals("", ((TextView) row(activity, 1).findViewById(R.id.message_count)).getText().toString());

        // The unread button opens the drawing screen with only the non-contact's message in the
        // "messages" extra.
        binding.unreadButton.performClick();
        Intent drawing = shadowOf(activity).getNextStartedActivity();
        assertEquals(LorlebexDrawingActivity.class.getName(), drawing.getComponent().getClassName());
        assertEquals(1, ((java.util.List<?>) drawing.getSerializableExtra("messages")).size());
    }

    @Test
    public void noUnreadButtonWhenTheServerFails() throws Exception {
        PreferencesUtils.setUserName(mApp, "Ann");
        PreferencesUtils.setLorlebexID(mApp, "not-registered");

        MainActivityBinding binding = binding(startMain());

        assertEquals(View.GONE, binding.unreadButton.getVisibility());
        assertFalse(binding.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void removesAContactAfterConfirming() throws Exception {
        String me = signIn(mApp, "Ann");
        String bob = registeredUser();
        addLocalContact(mApp, bob, "Bob");
        mServer.contacts.put(me, new java.util.concurrent.ConcurrentHashMap<>(Collections.singletonMap(bob, "Bob")));
        final MainActivity activity = startMain();

        // The remove button opens an AlertDialog; only the positive button performs the removal.
        row(activity, 0).findViewById(R.id.remove_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        final MainActivityBinding binding = binding(activity);
        waitFor(() -> binding.contactList.getAdapter().getItemCount() == 0);
        assertFalse(mServer.contacts.get(me).containsKey(bob));
        LorlebexContactDAO dao = new LorlebexContactDAO(mApp);
        dao.open();
        assertNull(dao.getContactByLorlebexId(bob));
        dao.close();
    }

    @Test
    public void longPressWithoutAThemeShowsTheDialogAndLeavesMultiSelect() throws Exception {
        signIn(mApp, "Ann");
        addLocalContact(mApp, registeredUser(), "Bob");
        MainActivity activity = startMain();
        final MainActivityBinding binding = binding(activity);

        row(activity, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> "1".equals(binding.buttonSendMulti.getText().toString()));
        assertEquals(View.GONE, binding.buttonSendMulti.getVisibility());

        dialog.dismiss();
        waitFor(() -> "0".equals(binding.buttonSendMulti.getText().toString()));
    }

    @Test
    public void withAnOwnedThemeSendsADrawingToSeveralContacts() throws Exception {
        signIn(mApp, "Ann");
        buyTheme(mApp, ThemesViewModel.SKU_ZEN);
        String bob = registeredUser();
        String carl = registeredUser();
        addLocalContact(mApp, bob, "Bob");
        addLocalContact(mApp, carl, "Carl");
        MainActivity activity = startMain();
        final MainActivityBinding binding = binding(activity);

        row(activity, 0).performLongClick();
        row(activity, 1).performClick();
        waitFor(() -> "2".equals(binding.buttonSendMulti.getText().toString()));
        assertEquals(View.VISIBLE, binding.buttonSendMulti.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        binding.buttonSendMulti.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LorlebexDrawingActivity.class.getName(), intent.getComponent().getClassName());
        // Both ids are passed to the drawing screen; they are compared as sets because their order
        // is not checked.
        assertEquals(new java.util.HashSet<>(Arrays.asList(bob, carl)), new java.util.HashSet<>(intent.getStringArrayListExtra("lorlebex_id")));
    }

    @Test
    public void buttonsOpenInviteSettingsThemesAndRename() throws Exception {
        signIn(mApp, "Ann");
        String bob = registeredUser();
        addLocalContact(mApp, bob, "Bob");
        MainActivity activity = startMain();
        MainActivityBinding binding = binding(activity);
        ShadowActivity shadow = shadowOf(activity);
        // Discards activities started during startup, so that each getNextStartedActivity below
        // returns only what the following click launched.
        shadow.clearNextStartedActivities();

        binding.buttonAddContact.performClick();
        assertEquals(InviteActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        binding.buttonSettings.performClick();
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        binding.buttonThemes.performClick();
        assertEquals(ThemesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Renaming reuses AddContactActivity with the contact's id and is_update set to true.
        row(activity, 0).findViewById(R.id.rename_button).performClick();
        Intent rename = shadow.getNextStartedActivity();
        assertEquals(AddContactActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals(bob, rename.getStringExtra("lorlebex_id"));
        assertTrue(rename.getBooleanExtra("is_update", false));
    }

    @Test
    public void tappingAContactOpensTheDrawingScreenForIt() throws Exception {
        signIn(mApp, "Ann");
        String bob = registeredUser();
        addLocalContact(mApp, bob, "Bob");
        MainActivity activity = startMain();

        row(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LorlebexDrawingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Collections.singletonList(bob), intent.getStringArrayListExtra("lorlebex_id"));
    }
}
