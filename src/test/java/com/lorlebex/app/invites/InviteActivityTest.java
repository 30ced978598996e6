/*
 * Drives InviteActivity under Robolectric, signed in as "Ann", against an in-memory contacts
 * provider filled with four data rows, and checks what the screen shows and which intents it
 * starts. Each test builds the activity through start, which can grant READ_CONTACTS, then waits
 * for the contact list because lookups finish off the main thread. Clicks go through row, which
 * lays out a RecyclerView so its view holders exist. Started intents are read back one at a time
 * from the activity's shadow.
 */
package com.lorlebex.app.invites;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorlebex.app.R;
import com.lorlebex.app.databinding.InviteActivityBinding;
import com.lorlebex.app.databinding.MyLorlebexFragmentBinding;
import com.lorlebex.stubs.ContactsProviderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.lorlebex.app.TestSupport.signIn;
import static com.lorlebex.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    private Application mApp;
    /**
     * Id returned by signIn; the screen, the invitation text and the clipboard must all show
     * exactly this value.
     */
    private String mMe;
    private ContactsProviderStandIn mContacts;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // "Ann" comes back below as the sender name inside the expected invitation text.
        mMe = signIn(mApp, "Ann");
        // Registered under the real contacts authority, so the activity's contact queries reach
        // this in-memory table.
        mContacts = Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        // Alice gets two data rows sharing lookup key a1, a phone and an email, which her
        // invitation dialog lists as its two entries; Bert has only a name row, with no phone or
        // email.
        addDeviceContact("Alice", "a1", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "555-0101");
        addDeviceContact("Alice", "a1", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "alice@example.org");
        addDeviceContact("Carol", "c1", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "carol@example.org");
        addDeviceContact("Bert", "b1", "vnd.android.cursor.item/name", "Bert");
    }

    private void addDeviceContact(String name, String lookup, String mimetype, String data) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        values.put(ContactsContract.Contacts.LOOKUP_KEY, lookup);
        values.put(ContactsContract.Data.MIMETYPE, mimetype);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, data);
        mContacts.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Without withPermission, READ_CONTACTS stays ungranted; setup() carries the activity through
     * create, start and resume before it is returned.
     */
    private InviteActivity start(boolean withPermission) {
        if (withPermission) {
            shadowOf(mApp).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        Intent intent = new Intent(mApp, InviteActivity.class).putExtra("reveal_start_location", new int[]{10, 10});
        return Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays out the list at 1000 by 2000 first: a RecyclerView that was never laid out
     * has no view holders, and findViewHolderForAdapterPosition would return null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView invitationList(InviteActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("send_invitation");
        return (RecyclerView) fragment.getDialog().findViewById(R.id.phone_emails_list);
    }

    @Test
    public void invitesADeviceContactByEmailOrSms() throws Exception {
        final InviteActivity activity = start(true);
        final InviteActivityBinding binding = com.lorlebex.app.TestSupport.binding(activity);
        assertEquals(mMe, binding.myLorlebexId.getText().toString());
        // Polls because the list loads asynchronously. The three rows are a leading row that
        // survives filtering (position 0 opens the share chooser in the last test) plus two
        // contacts.
        waitFor(() -> binding.contactList.getAdapter().getItemCount() == 3);

        // Position 1 is Alice: the invitation list that opens holds her phone and her email.
        row(binding.contactList, 1).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("send_invitation") != null);
        RecyclerView list = invitationList(activity);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 of the invitation list is the email; the send intent arrives wrapped in a
        // chooser, so it is read from EXTRA_INTENT.
        row(list, 1).performClick();
        // Each call removes and returns the oldest started intent, so the later call sees the SMS
        // intent rather than this one again.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("alice@example.org", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The expected text is invitation_content formatted with the id and "Ann" twice; email and
        // SMS must carry this identical text.
        String invitation = activity.getString(R.string.invitation_content, mMe, "Ann", "Ann");
        assertEquals(invitation, email.getStringExtra(Intent.EXTRA_TEXT));

        // Position 0 is the phone number, sent as a view intent with the address and sms_body
        // extras, with no chooser around it.
        row(list, 0).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("555-0101", sms.getStringExtra("address"));
        assertEquals(invitation, sms.getStringExtra("sms_body"));
        assertTrue(invitation.contains("lorlebex://add-user?sender_id=" + mMe + "&sender_name=Ann"));
    }

    @Test
    public void typingFiltersTheDeviceContacts() throws Exception {
        InviteActivity activity = start(true);
        final InviteActivityBinding binding = com.lorlebex.app.TestSupport.binding(activity);
        waitFor(() -> binding.contactList.getAdapter().getItemCount() == 3);

        binding.searchText.setText("car");
        // "car" matches only Carol, leaving the leading row plus Carol: 2 rows, Carol at position
        // 1.
        waitFor(() -> binding.contactList.getAdapter().getItemCount() == 2);
        assertEquals("Carol", ((TextView) row(binding.contactList, 1).findViewById(R.id.contact_name)).getText().toString());

        // Bound again without a view model, the search field has no watcher left to look up.
        binding.setViewModel(null);
        // Applies the null view model now, before the typing below, rather than waiting for a
        // later frame.
        binding.executePendingBindings();
        binding.searchText.setText("a");
        awaitLookups();
        // A lookup for "a" would match Alice and Carol and give 3 rows; still 2 shows the "car"
        // result was kept.
        assertEquals(2, binding.contactList.getAdapter().getItemCount());
    }

    @Test
    public void withoutThePermissionTheListStaysEmpty() throws Exception {
        InviteActivity activity = start(false);
        InviteActivityBinding binding = com.lorlebex.app.TestSupport.binding(activity);
        binding.searchText.setText("a");
        // Draining the lookups gives any load the chance to land; one row then means the leading
        // row alone, with no contact.
        awaitLookups();
        assertEquals(1, binding.contactList.getAdapter().getItemCount());
    }

    /** A lookup runs on AsyncTask's serial executor: once a later task has run there, its result is waiting on the main looper. */
    private static void awaitLookups() throws InterruptedException {
        CountDownLatch lookupsDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(lookupsDone::countDown);
        // Fails after ten seconds instead of hanging if the executor never reaches the countdown.
        assertTrue(lookupsDone.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEnteredIdOpensAddContactAndAnEmptyOneDoesNot() {
        InviteActivity activity = start(true);
        InviteActivityBinding binding = com.lorlebex.app.TestSupport.binding(activity);

        // With the field empty the editor action starts nothing.
        binding.enterId.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertNull(shadowOf(activity).getNextStartedActivity());

        binding.enterId.setText("abc123");
        binding.enterId.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddContactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("abc123", intent.getStringExtra("lorlebex_id"));
        // Lets posted main-thread work run before the field is checked to be cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", binding.enterId.getText().toString());
    }

    @Test
    public void sharesTheInvitationAndCopiesMyId() throws Exception {
        final InviteActivity activity = start(true);
        InviteActivityBinding binding = com.lorlebex.app.TestSupport.binding(activity);

        // Position 0 of the contact list shares the same invitation text through a chooser; the
        // wrapped intent is read from EXTRA_INTENT.
        row(binding.contactList, 0).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.invitation_content, mMe, "Ann", "Ann"), share.getStringExtra(Intent.EXTRA_TEXT));

        binding.lorlebexYourId.performClick();
        // Polls until the id dialog's fragment has been added under the tag "my_lorlebex_id".
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("my_lorlebex_id") != null);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("my_lorlebex_id");
        MyLorlebexFragmentBinding idBinding = android.databinding.DataBindingUtil.findBinding(fragment.getView());
        idBinding.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(mMe, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
