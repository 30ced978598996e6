/*
 * Dialog listing a contact's email addresses and phone numbers so the user can pick one to receive
 * an invitation. onCreate reads the strings from the fragment arguments, and onCreateView hands
 * them to an AddressPhoneAdapter with this fragment as click listener. A tap opens either an email
 * app chooser or an SMS screen, prefilled with the invitation text.
 */
package com.lorlebex.app.invites.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.app.R;
import com.lorlebex.app.invites.adapter.AddressPhoneAdapter;
import com.lorlebex.app.utils.Constants;
import com.lorlebex.app.utils.PreferencesUtils;
import com.lorlebex.app.views.DividerItemDecoration;

import java.util.ArrayList;

public class SendInvitationFragment extends DialogFragment implements AddressPhoneAdapter.OnContactClickListener {

    private ArrayList<String> mContacts;
    private RecyclerView mContactList;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sets the show and hide animation of this dialog's window from a style; the window exists
        // once super has built the dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.LorlebexDialog;
        return dialog;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments carrying a string list under Constants.CONTACTS must be set before the
        // fragment is created, because getArguments returns null when none were given.
        mContacts = getArguments().getStringArrayList(Constants.CONTACTS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_invitation, container);
        mContactList = view.findViewById(R.id.phone_emails_list);
        // The list's own size does not depend on its contents, so item changes need not resize it.
        mContactList.setHasFixedSize(true);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity());
        mContactList.addItemDecoration(itemDecoration);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContactList.setLayoutManager(layoutManager);

        AddressPhoneAdapter adapter = new AddressPhoneAdapter(mContacts);
        adapter.setOnContactClickListener(this);
        mContactList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onContactClick(String addressPhone) {
        if(addressPhone.contains("@")){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{addressPhone});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
            // Fills the invitation_content resource with the user's id and then the user name
            // twice; the SMS body below uses the same arguments.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation_content,
                    PreferencesUtils.getLorlebexID(getActivity()),
                    PreferencesUtils.getUserName(getActivity()),
                    PreferencesUtils.getUserName(getActivity())));
            // The chooser lets the user pick among the apps that handle the message/rfc822 type.
            startActivity(Intent.createChooser(intent, getString(R.string.subject)));
        }else{
            Intent intentMms = new Intent(Intent.ACTION_VIEW);
            intentMms.setType("vnd.android-dir/mms-sms");
            intentMms.putExtra("address", addressPhone);
            intentMms.putExtra("sms_body", getString(R.string.invitation_content,
                    PreferencesUtils.getLorlebexID(getActivity()),
                    PreferencesUtils.getUserName(getActivity()),
                    PreferencesUtils.getUserName(getActivity())));
            startActivity(intentMms);
        }
    }
}
