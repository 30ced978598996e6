/*
 * Runs the home screen: it binds a MainViewModel, built with this activity, a contact DAO and the
 * stored id, to the layout, and fills the contact list and swipe spinner through refreshContacts
 * and showProgress. Launch and new intents go through parseIntent, which may forward to the
 * add-contact screen. Contact taps, renames, removals and multi-selection arrive through the
 * adapter listener methods and open the drawing screen, the add-contact screen or a remove dialog.
 * Each onResume rechecks Play Services, reloads contacts and messages and registers a local
 * broadcast receiver that onPause unregisters, so pushed messages refresh the list only while the
 * screen is in the foreground.
 */
package com.lorlebex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.lorlebex.app.R;
import com.lorlebex.app.databinding.MainActivityBinding;
import com.lorlebex.app.drawing.LorlebexDrawingActivity;
import com.lorlebex.app.gcm.LorlebexRegistrationIntentService;
import com.lorlebex.app.gcm.MessageReceiver;
import com.lorlebex.app.home.adapter.MainAdapter;
import com.lorlebex.app.home.handlers.MainHandler;
import com.lorlebex.app.home.viewmodels.MainViewModel;
import com.lorlebex.app.invites.AddContactActivity;
import com.lorlebex.app.invites.InviteActivity;
import com.lorlebex.app.model.LorlebexContactModel;
import com.lorlebex.app.network.LorlebexApi;
import com.lorlebex.app.persistance.LorlebexContactDAO;
import com.lorlebex.app.settings.SettingsActivity;
import com.lorlebex.app.settings.UserNameActivity;
import com.lorlebex.app.themes.ThemesActivity;
import com.lorlebex.app.utils.Constants;
import com.lorlebex.app.utils.PreferencesUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.fabric.sdk.android.Fabric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the Play Services dialog cancel listener, the adapter's contact listener, the layout's
 * handler, the receiver's message callback and the swipe-to-refresh listener, so every UI event on
 * this screen lands in one of these methods.
 */
public class MainActivity extends AppCompatActivity implements DialogInterface.OnCancelListener, MainAdapter.OnLorlebexContactActionListener, MainHandler, MessageReceiver.OnMessageReceivedListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set once in onCreate; every view access below goes through it, so nothing may touch it
     * before setContentView has run.
     */
    private MainActivityBinding binding;
    private MainViewModel mViewModel;
    /**
     * Replaced on every refreshContacts call and null until the first one.
     */
    private MainAdapter mAdapter;

    /**
     * Created lazily on the first onResume and reused across later resume and pause pairs.
     */
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting is started before the layout and view model are built, so failures in
        // the rest of onCreate are covered.
        Fabric.with(this, new Crashlytics());

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(colorDrawable);

        // setStatusBarColor only exists from API 21, so older devices skip it rather than fail
        // with a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.main_background));
        }

        binding = DataBindingUtil.setContentView(this, R.layout.main_activity);
        mViewModel = new MainViewModel(this, new LorlebexContactDAO(this), PreferencesUtils.getLorlebexID(this));

        binding.setViewModel(mViewModel);

        // Runs after the binding and view model exist, because it uses both.
        init();

        // Only the launch intent is handled here; intents delivered to an already running instance
        // go through onNewIntent.
        if (getIntent() != null) {
            parseIntent(getIntent());
        }
    }

    private void parseIntent(Intent intent) {
        // An "add-user" link takes precedence over a lorlebex_id extra. Its sender_id and sender_name
        // query parameters become the lorlebex_id and user_name extras, so both paths open the
        // add-contact screen with the same keys.
        if (intent.getData() != null && "add-user".equalsIgnoreCase(intent.getData().getHost())) {
            Intent adduserIntent = new Intent(this, AddContactActivity.class);
            adduserIntent.putExtra(Constants.EXTRA_LORLEBEX_ID, intent.getData().getQueryParameter("sender_id"));
            adduserIntent.putExtra(Constants.EXTRA_USER_NAME, intent.getData().getQueryParameter("sender_name"));
            adduserIntent.putExtra(Constants.EXTRA_IS_DRAWING, false);
            startActivity(adduserIntent);
        } else if (!TextUtils.isEmpty(intent.getStringExtra(Constants.EXTRA_LORLEBEX_ID))) {
            Intent adduserIntent = new Intent(this, AddContactActivity.class);
            adduserIntent.putExtra(Constants.EXTRA_LORLEBEX_ID, intent.getStringExtra(Constants.EXTRA_LORLEBEX_ID));
            adduserIntent.putExtra(Constants.EXTRA_USER_NAME, intent.getStringExtra(Constants.EXTRA_USER_NAME));
            adduserIntent.putExtra(Constants.EXTRA_IS_DRAWING, false);
            startActivity(adduserIntent);
        }
    }

    private void init() {
        String username = PreferencesUtils.getUserName(this);
        if (TextUtils.isEmpty(username)) {
            Intent intent = new Intent(this, UserNameActivity.class);
            // The result comes back through onActivityResult under NAME_REQUEST_CODE; backing out
            // of that screen finishes this activity.
            startActivityForResult(intent, Constants.NAME_REQUEST_CODE);
        }

        // Contacts are loaded even while the user-name screen is being opened on top.
        mViewModel.refreshData();

        // Pulling the list down calls onRefresh on this activity.
        binding.swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the launch intent at this point, so the new intent is passed
        // to parseIntent directly.
        mViewModel.refreshData();
        parseIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order on resume: availability check, which may start registration, then contact and
        // message reloads, then the receiver, then multi-send mode is reset so a returning user
        // sees the normal buttons.
        checkGooglePlayServices();
        mViewModel.refreshData();
        mViewModel.getMessages();

        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver(this);
        }
        // Registered on every resume and matched by the unregister in onPause, so broadcasts are
        // not delivered to a paused screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(Constants.MESSAGE_RECEIVED));

        cancelMulti();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void refreshContacts(List<LorlebexContactModel> lorlebexContacts) {
        // A new adapter is built for each list, so any state the previous adapter held is dropped
        // and the listener must be set again.
        mAdapter = new MainAdapter(lorlebexContacts);
        mAdapter.setOnLorlebexActionListener(this);
        binding.contactList.setAdapter(mAdapter);
    }

    @Override
    public void clickUnreadMessages() {
        Intent intent = new Intent(MainActivity.this, LorlebexDrawingActivity.class);
        // putExtra has no List overload, so the list is cast to Serializable; the cast only
        // succeeds if the runtime list type implements it.
        intent.putExtra(Constants.EXTRA_MESSAGES, (Serializable) mViewModel.getUnreadMessages().getMessages());
        startActivity(intent);
    }

    @Override
    public void cancelMulti() {
        // Buttons are made visible before they grow back in, the reverse of the hide sequence in
        // onContactLongClick.
        binding.buttonAddContact.setVisibility(View.VISIBLE);
        binding.buttonSettings.setVisibility(View.VISIBLE);
        binding.buttonThemes.setVisibility(View.VISIBLE);

        binding.buttonAddContact.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f);
        binding.buttonSettings.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f);
        binding.buttonThemes.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f);

        binding.buttonCancelMulti.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f);
        // Cancel and send are set to GONE only in the end action, after the shrink animation has
        // finished, so they do not vanish mid-animation.
        binding.buttonSendMulti.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                binding.buttonCancelMulti.setVisibility(View.GONE);
                binding.buttonSendMulti.setVisibility(View.GONE);
            }
        });

        mAdapter.cancelMultiMode();
    }

    @Override
    public void sendToMulti() {
        // An empty selection does nothing. Two selected ids such as "a" and "b" become a
        // two-element ArrayList under the same key onContactClick uses for one id.
        if (mViewModel.getSelected().size() > 0) {
            Intent intent = new Intent(MainActivity.this, LorlebexDrawingActivity.class);
            intent.putStringArrayListExtra(Constants.EXTRA_LORLEBEX_ID, new ArrayList<>(mViewModel.getSelected()));
            startActivity(intent);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Drives the pull-to-refresh spinner, so progress is shown in the same place the user
        // pulls.
        binding.swipeRefreshLayout.setRefreshing(show);
    }

    private void checkGooglePlayServices() {

        int res = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // Only these three results show the resolution dialog, using PLAY_SERVICES_REQUEST with
        // this activity as its cancel listener. Any other non-success code does neither.
        if (res == ConnectionResult.SERVICE_MISSING || res == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || res == ConnectionResult.SERVICE_DISABLED) {
            GooglePlayServicesUtil.getErrorDialog(res, this, Constants.PLAY_SERVICES_REQUEST, this).show();
        } else if (res == ConnectionResult.SUCCESS) {
            // On success the registration service is started on each onResume check and on each
            // retry.
            Intent intent = new Intent(this, LorlebexRegistrationIntentService.class);
            startService(intent);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The snackbar stays until acted on; its retry runs the whole check again and may show the
        // resolution dialog again.
        Snackbar.make(findViewById(R.id.button_add_contact), getString(R.string.no_play_services), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkGooglePlayServices();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NAME_REQUEST_CODE belongs to the user-name screen launched in init(). Any result other than
        // RESULT_OK closes this activity, so the main screen is never left open without a user
        // name.
        if (requestCode == Constants.NAME_REQUEST_CODE && resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onContactClick(LorlebexContactModel lorlebexContactModel) {
        Intent intent = new Intent(MainActivity.this, LorlebexDrawingActivity.class);

        // A single contact is wrapped in a list so the drawing screen receives the same extra type
        // as from sendToMulti.
        ArrayList<String> devices = new ArrayList<>();
        devices.add(lorlebexContactModel.getLorlebexId());

        intent.putStringArrayListExtra(Constants.EXTRA_LORLEBEX_ID, devices);
        intent.putExtra(Constants.EXTRA_MESSAGES, (Serializable) lorlebexContactModel.getMessages());

        startActivity(intent);
    }

    @Override
    public void onContactRename(LorlebexContactModel lorlebexContactModel) {
        Intent intent = new Intent(MainActivity.this, AddContactActivity.class);
        intent.putExtra(Constants.EXTRA_LORLEBEX_ID, lorlebexContactModel.getLorlebexId());
        intent.putExtra(Constants.EXTRA_USER_NAME, lorlebexContactModel.getName());
        // EXTRA_IS_UPDATE marks this as a rename of an existing contact, whereas parseIntent opens
        // the same screen with EXTRA_IS_DRAWING false and no update flag.
        intent.putExtra(Constants.EXTRA_IS_UPDATE, true);
        startActivity(intent);
    }

    @Override
    public void onContactRemove(LorlebexContactModel lorlebexContactModel) {
        final AlertDialog.Builder removeDialog = new AlertDialog.Builder(MainActivity.this);
        removeDialog.setMessage(R.string.remove_dialog_message).setTitle(R.string.remove_dialog_title);
        removeDialog.setPositiveButton(R.string.remove, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The local row is deleted only after the server call succeeds; the DAO is opened
                // and closed around the single delete, then refreshData reloads the list.
                LorlebexApi.contactRemove(MainActivity.this, PreferencesUtils.getLorlebexID(MainActivity.this), lorlebexContactModel.getLorlebexId(), new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        LorlebexContactDAO contactDAO = new LorlebexContactDAO(MainActivity.this);
                        contactDAO.open();
                        contactDAO.deleteContact(lorlebexContactModel);
                        contactDAO.close();
                        mViewModel.refreshData();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        });
        // With no listener, cancel just dismisses the dialog and leaves the contact untouched.
        removeDialog.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = removeDialog.create();
        dialog.show();
    }

    @Override
    public void onContactLongClick(LorlebexContactModel lorlebexContactModel) {
        // Multi-send is only offered when the zen or fire theme is owned; otherwise a dialog
        // explains how to unlock it.
        if (PreferencesUtils.hasTheme(this, PreferencesUtils.ZEN_THEME) || PreferencesUtils.hasTheme(this, PreferencesUtils.FIRE_THEME)) {
            // A visible send button means multi-send mode is already on, so repeated long clicks
            // do not restart the animations.
            if (binding.buttonSendMulti.getVisibility() != View.VISIBLE) {
                binding.buttonAddContact.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f);
                binding.buttonSettings.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f);
                // The three buttons are set to GONE only after their shrink animation ends,
                // mirroring the end action in cancelMulti.
                binding.buttonThemes.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        binding.buttonAddContact.setVisibility(View.GONE);
                        binding.buttonSettings.setVisibility(View.GONE);
                        binding.buttonThemes.setVisibility(View.GONE);
                    }
                });

                binding.buttonCancelMulti.setVisibility(View.VISIBLE);
                binding.buttonSendMulti.setVisibility(View.VISIBLE);

                // Alpha and scale are zeroed before animating so the cancel and send buttons grow
                // from nothing rather than jump in at full size.
                binding.buttonCancelMulti.setAlpha(0.0f);
                binding.buttonSendMulti.setAlpha(0.0f);
                binding.buttonCancelMulti.setScaleX(0.0f);
                binding.buttonCancelMulti.setScaleY(0.0f);
                binding.buttonSendMulti.setScaleX(0.0f);
                binding.buttonSendMulti.setScaleY(0.0f);

                binding.buttonCancelMulti.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f);
                binding.buttonSendMulti.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f);
            }
        } else {
            AlertDialog.Builder buyTheme = new AlertDialog.Builder(MainActivity.this);
            buyTheme.setMessage("Unblock multiple send buying a theme").setTitle("Buy a theme");
            buyTheme.setPositiveButton(R.string.ok, null);
            // Dismissing the dialog runs cancelMulti, which restores the buttons and also resets
            // the adapter's multi mode.
            AlertDialog dialog = buyTheme.setOnDismissListener(new AlertDialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelMulti();
                }
            }).create();
            dialog.show();
        }
    }

    @Override
    public void onContactSelected(List<String> selected) {
        // Stored in the view model, where sendToMulti reads it.
        mViewModel.setSelected(selected);
    }

    @Override
    public void invite(View view) {
        int[] buttonLocation = new int[2];
        view.getLocationOnScreen(buttonLocation);

        // Only x is shifted to the button's horizontal centre; y stays at its top edge. A button
        // at x 100 with width 60 gives 130.
        buttonLocation[0] += view.getWidth() / 2;

        // The target screen receives the point on screen where it should start its opening
        // transition.
        InviteActivity.startInviteActivityFromLocation(buttonLocation, this);
    }

    @Override
    public void settings(View view) {
        int[] buttonLocation = new int[2];
        view.getLocationOnScreen(buttonLocation);

        // Same centring as in invite: x gains half the width, y is unchanged.
        buttonLocation[0] += view.getWidth() / 2;

        SettingsActivity.startSettingsActivityFromLocation(buttonLocation, this);
    }

    @Override
    public void themes(View view) {
        int[] buttonLocation = new int[2];
        view.getLocationOnScreen(buttonLocation);

        // Same centring as in invite and settings before handing the point to the themes screen.
        buttonLocation[0] += view.getWidth() / 2;

        ThemesActivity.startThemesActivityFromLocation(buttonLocation, this);
    }

    @Override
    public void onMessageReceived() {
        // A pushed message reloads both contacts and messages, the same pair onResume and
        // onRefresh use.
        mViewModel.refreshData();
        mViewModel.getMessages();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same pair of reloads; the spinner is turned off only through
        // showProgress(false).
        mViewModel.refreshData();
        mViewModel.getMessages();
    }
}
