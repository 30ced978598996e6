/*
 * Lets the user edit the stored user name. The screen binds to a view model that holds the saved
 * name and uses this activity as its click handler. Save writes a non-empty name to preferences
 * and finishes with RESULT_OK; an empty field shakes instead.
 */
package com.lorlebex.app.settings;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlebex.app.R;
import com.lorlebex.app.databinding.UserNameActivityBinding;
import com.lorlebex.app.settings.handlers.UserNameHandler;
import com.lorlebex.app.settings.viewmodels.UserNameViewModel;
import com.lorlebex.app.utils.PreferencesUtils;

public class UserNameActivity extends AppCompatActivity implements UserNameHandler {

    private UserNameViewModel mViewModel;
    private UserNameActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.settings_background));
        }
        binding = DataBindingUtil.setContentView(this, R.layout.user_name_activity);
        // Seeds the field with the stored name; passing this activity as handler routes layout
        // clicks to setName and cancel.
        mViewModel = new UserNameViewModel(PreferencesUtils.getUserName(this), this);
        binding.setViewModel(mViewModel);
    }

    @Override
    public void setName(View view) {
        // Only the length is checked, so a name made of spaces is accepted.
        if (binding.userName.getText().length() > 0) {
            PreferencesUtils.setUserName(this, binding.userName.getText().toString());
            setResult(Activity.RESULT_OK);
            finish();
        }
        else {
            //shake the field to signal an empty name
            binding.userName.animate().setDuration(50).translationX(10).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Second leg of the shake: after 50 ms at +10 px the field moves to -10 px,
                    // then back to 0, about 150 ms in all.
                    binding.userName.animate().setDuration(50).translationX(-10).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            binding.userName.animate().setDuration(50).translationX(0);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void cancel(View view) {
        // Finishes without setResult, so the caller sees the default RESULT_CANCELED.
        finish();
    }
}
