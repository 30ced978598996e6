/*
 * Backs the invite screen: it holds visibility flags and the entered id as observables for the
 * layout, and supplies listeners that turn focus, keyboard and text events into calls on the
 * InviteHandler. Typing in the search field reloads device contacts with the typed text as the
 * query. The result, or an empty list when contacts permission is missing, is handed back through
 * refreshData. The visibility flags are never changed here; they are set from outside through the
 * setters.
 */
package com.lorlebex.app.invites.viewmodels;

import android.content.ContentResolver;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorlebex.app.R;
import com.lorlebex.app.invites.handlers.InviteHandler;
import com.lorlebex.app.model.DeviceContactModel;
import com.lorlebex.app.utils.ContactsUtils;
import com.lorlebex.app.views.BackAwareEditText;

import java.util.ArrayList;

public class InviteViewModel {

    /**
     * The four int fields start at 0, which equals View.VISIBLE, until a setter changes them.
     */
    private final ObservableInt contactListVisibility = new ObservableInt();
    private final ObservableInt inviteTitleVisibility = new ObservableInt();
    private final ObservableInt closeButtonVisibility = new ObservableInt();
    private final ObservableInt searchVisibility = new ObservableInt();
    private final ObservableField<String> enterId = new ObservableField<>();

    private ContentResolver mContentResolver;
    private InviteHandler mHandler;
    private String mMyLorlebexId;

    public InviteViewModel(ContentResolver contentResolver, InviteHandler handler, String myLorlebexId) {
        mContentResolver = contentResolver;
        mHandler = handler;
        mMyLorlebexId = myLorlebexId;
    }

    public String getMyLorlebexId() {
        return mMyLorlebexId;
    }

    public InviteHandler getHandler() {
        return mHandler;
    }

    public ObservableInt getInviteTitleVisibility() {
        return inviteTitleVisibility;
    }

    public void setInviteTitleVisibility(int visibility) {
        inviteTitleVisibility.set(visibility);
    }

    public ObservableInt getCloseButtonVisibility() {
        return closeButtonVisibility;
    }

    public void setCloseButtonVisibility(int visibility) {
        closeButtonVisibility.set(visibility);
    }

    public ObservableInt getContactListVisibility() {
        return contactListVisibility;
    }

    public void setContactListVisibility(int visibility) {
        contactListVisibility.set(visibility);
    }

    public void setSearchVisibility(int visibility) {
        searchVisibility.set(visibility);
    }

    public ObservableInt getSearchVisibility() {
        return searchVisibility;
    }

    public ObservableField<String> getEnterId() {
        return enterId;
    }

    public void setEnterId(String id) {
        enterId.set(id);
        // ObservableField.set notifies only when the value changes, so notifyChange makes the
        // layout refresh even when the same id is set again.
        enterId.notifyChange();
    }

    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the id entry field is handled, and focus changes on any other view are
                // ignored. Gaining focus starts id entry and losing it ends it.
                switch (v.getId()) {
                    case R.id.enter_id:
                        if (hasFocus) {
                            mHandler.startEnteringId(v);
                        } else {
                            mHandler.endEnteringId();
                        }
                        break;
                }
            }
        };
    }

    public TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a full contact query on every edit, including deletions.
                getContacts(s.toString());
            }
        };
    }

    public TextView.OnEditorActionListener getOnEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Next action is consumed. Other actions return false so default handling
                // applies.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // An empty id is not sent, yet the Next action is still consumed.
                    if (v.getText().toString().length() > 0) {
                        mHandler.goNext(v.getText().toString());
                    }
                    handled = true;
                }
                return handled;
            }
        };
    }

    public BackAwareEditText.BackPressedListener getBackPressedListener() {
        return new BackAwareEditText.BackPressedListener() {
            @Override
            public void onImeBack(BackAwareEditText ctrl) {
                // Closing the keyboard with Back ends id entry, just as losing focus does.
                mHandler.endEnteringId();
            }
        };
    }

    public void getContacts(String query) {
        // Without permission the contact store is not queried, and the handler receives an empty
        // list instead.
        if (mHandler.hasContactsPermission()) {
            ContactsUtils.getContacts(mContentResolver, query, new ContactsUtils.OnContactsLoad() {
                @Override
                public void onContactLoad(ArrayList<DeviceContactModel> contactList) {
                    // Whatever list ContactsUtils delivers is passed on unchanged.
                    mHandler.refreshData(contactList);
                }
            });
        } else {
            mHandler.refreshData(new ArrayList<>());
        }
    }
}
