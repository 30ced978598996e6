/*
 * Invite screen. It opens with a reveal from a point on the previous screen and closes with the
 * reverse animation before it finishes. After READ_CONTACTS is granted, InviteViewModel loads the
 * device's contacts and hands them back through refreshData into the adapter. Tapping a contact
 * opens SendInvitationFragment with that contact's details. While an id is being typed, the search
 * and the list are hidden, and goNext passes the id on to AddContactActivity.
 */
package com.lorlebex.app.invites;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlebex.app.R;
import com.lorlebex.app.databinding.InviteActivityBinding;
import com.lorlebex.app.invites.adapter.ContactAdapter;
import com.lorlebex.app.invites.fragments.MyLorlebexIdFragment;
import com.lorlebex.app.invites.fragments.SendInvitationFragment;
import com.lorlebex.app.invites.handlers.InviteHandler;
import com.lorlebex.app.invites.viewmodels.InviteViewModel;
import com.lorlebex.app.model.DeviceContactModel;
import com.lorlebex.app.utils.AnimationUtils;
import com.lorlebex.app.utils.Constants;
import com.lorlebex.app.utils.ContactsUtils;
import com.lorlebex.app.utils.PreferencesUtils;
import com.lorlebex.app.views.DividerItemDecoration;

import java.util.ArrayList;

/**
 * Invite screen, revealed from the button that opened it: add a contact by its id, or invite one of
 * the device's contacts by SMS, email or a share.
 */
public class InviteActivity extends AppCompatActivity implements InviteHandler, ContactAdapter.OnContactClickListener {

    private InviteActivityBinding mBinding;
    private InviteViewModel mViewModel;
    private ContactAdapter mAdapter;

    /**
     * The start location travels as an intent extra, because both the entering and the exiting
     * reveal need it.
     */
    public static void startInviteActivityFromLocation(int[] startingLocation, Activity startingActivity) {
        Intent intent = new Intent(startingActivity, InviteActivity.class);
        intent.putExtra(Constants.ARG_REVEAL_START_LOCATION, startingLocation);
        startingActivity.startActivity(intent);
        // Turns off the default transition so that only the reveal animation plays.
        startingActivity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.settings_background));
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.invite_activity);
        mViewModel = new InviteViewModel(getContentResolver(), this, PreferencesUtils.getLorlebexID(this));
        mBinding.setViewModel(mViewModel);

        // Starts empty and is filled when the view model calls refreshData.
        mAdapter = new ContactAdapter(new ArrayList<DeviceContactModel>());
        mAdapter.setOnContactClickListener(this);
        mBinding.contactList.addItemDecoration(new DividerItemDecoration(this));
        mBinding.contactList.setAdapter(mAdapter);

        if (hasContactsPermission()) {
            // Loads with an empty query. After a late grant, the current search text is passed
            // instead.
            mViewModel.getContacts("");
        } else {
            // The answer comes back through onRequestPermissionsResult under request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }

        // Read once here and declared final so the posted runnable can use it.
        final int[] startingLocation = getIntent().getIntArrayExtra(Constants.ARG_REVEAL_START_LOCATION);
        // Posting waits until the view has been laid out, so the reveal can use its size.
        mBinding.main.post(new Runnable() {
            @Override
            public void run() {
                AnimationUtils.enterReveal(mBinding.main, startingLocation);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again rather than reading grantResults. If it was denied, the list
        // stays empty.
        if (requestCode == 1 && hasContactsPermission()) {
            mViewModel.getContacts(mBinding.searchText.getText().toString());
        }
    }

    @Override
    public void goNext(String id) {
        Intent intent = new Intent(this, AddContactActivity.class);
        intent.putExtra(Constants.EXTRA_LORLEBEX_ID, id);
        startActivity(intent);
        // Clears the typed id after handing it on, so the field is empty when the user comes back.
        mViewModel.setEnterId("");
    }

    @Override
    public void startEnteringId(View view) {
        setSearchVisibility(View.GONE);
    }

    @Override
    public void endEnteringId() {
        setSearchVisibility(View.VISIBLE);
    }

    /**
     * While an id is typed, the title, the contact search and the close button make room for the
     * keyboard.
     */
    private void setSearchVisibility(int visibility) {
        mViewModel.setInviteTitleVisibility(visibility);
        mViewModel.setSearchVisibility(visibility);
        mViewModel.setContactListVisibility(visibility);
        mViewModel.setCloseButtonVisibility(visibility);
    }

    @Override
    public void goBack(View view) {
        // Plays the reveal in reverse toward the same start point, and finishes only when the
        // animation ends.
        AnimationUtils.exitReveal(mBinding.main,
            getIntent().getIntArrayExtra(Constants.ARG_REVEAL_START_LOCATION),
            new Runnable() {
                @Override
                public void run() {
                    InviteActivity.this.finish();
                    // Turns off the default closing transition, which would play after the reveal
                    // has already hidden the screen.
                    InviteActivity.this.overridePendingTransition(0, 0);
                }
            });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit animation as the close button.
        goBack(null);
    }

    @Override
    public void showYourId(View view) {
        new MyLorlebexIdFragment().show(getSupportFragmentManager(), "my_lorlebex_id");
    }

    @Override
    public boolean hasContactsPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void refreshData(ArrayList<DeviceContactModel> contacts) {
        mAdapter.setContacts(contacts);
    }

    @Override
    public void onContactClick(DeviceContactModel contact) {
        Bundle arguments = new Bundle();
        // Looks up the contact's details by its lookup key and passes them to the dialog as
        // arguments.
        arguments.putStringArrayList(Constants.CONTACTS, ContactsUtils.getContactDetails(getContentResolver(), contact.getLookUpId()));
        SendInvitationFragment fragment = new SendInvitationFragment();
        fragment.setArguments(arguments);
        fragment.show(getSupportFragmentManager(), "send_invitation");
    }

    @Override
    public void onSocialSharing() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The invitation text is filled with the user's id and then the user's name twice.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation_content,
                PreferencesUtils.getLorlebexID(this),
                PreferencesUtils.getUserName(this),
                PreferencesUtils.getUserName(this)));
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, getString(R.string.subject)));
    }
}
