/*
 * Adds a contact or renames one. The target id and name, and whether this is an update, come from
 * the intent extras and go into AddContactViewModel together with the user's own id and name. As
 * this activity is the view model's handler, the view model reads the typed name through
 * getContactName and reports the outcome through onSuccess or onError.
 */
package com.lorlebex.app.invites;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.lorlebex.app.R;
import com.lorlebex.app.databinding.AddContactActivityBinding;
import com.lorlebex.app.invites.handlers.AddContactHandler;
import com.lorlebex.app.invites.viewmodels.AddContactViewModel;
import com.lorlebex.app.persistance.LorlebexContactDAO;
import com.lorlebex.app.utils.Constants;
import com.lorlebex.app.utils.PreferencesUtils;

/**
 * Adds a contact by its id, or renames one, on the server and then in the local store.
 */
public class AddContactActivity extends AppCompatActivity implements AddContactHandler {

    private AddContactActivityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on, so older devices keep their default
            // colour.
            getWindow().setStatusBarColor(getResources().getColor(R.color.settings_background));
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.add_contact_activity);

        String lorlebexId = getIntent().getStringExtra(Constants.EXTRA_LORLEBEX_ID);
        mBinding.lorlebexId.setText(lorlebexId);
        mBinding.setViewModel(new AddContactViewModel(
                new LorlebexContactDAO(this),
                PreferencesUtils.getLorlebexID(this),
                lorlebexId,
                getIntent().getStringExtra(Constants.EXTRA_USER_NAME),
                getIntent().getBooleanExtra(Constants.EXTRA_IS_UPDATE, false),
                this,
                PreferencesUtils.getUserName(this)));
    }

    @Override
    public String getContactName() {
        // Read when the view model asks, so it always gets what is in the field at that moment.
        return mBinding.contactName.getText().toString();
    }

    @Override
    public void onSuccess() {
        // RESULT_OK tells a caller that started this screen for a result that the contact was
        // saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        // The screen stays open after a failure, so the user can try again.
        Toast.makeText(this, getString(R.string.error_adding_contact), Toast.LENGTH_LONG).show();
    }
}
