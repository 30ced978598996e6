/*
 * Shows the theme store. It opens with a circular reveal from a location the caller passes, sets
 * up in-app billing through ThemesViewModel, and lets the user buy or preview the Fire and Zen
 * themes. Billing setup is asynchronous: only on success does the reveal play and a receiver for
 * purchase updates get registered, while a setup error closes the screen at once. Purchase results
 * come back through onActivityResult and the receiver, and ownership is written to preferences
 * through themeBought.
 */
package com.lorlebex.app.themes;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlebex.app.R;
import com.lorlebex.app.billing_utils.IabBroadcastReceiver;
import com.lorlebex.app.billing_utils.IabHelper;
import com.lorlebex.app.databinding.ThemesActivityBinding;
import com.lorlebex.app.themes.handlers.ThemesHandler;
import com.lorlebex.app.themes.viewmodels.ThemesViewModel;
import com.lorlebex.app.utils.AnimationUtils;
import com.lorlebex.app.utils.Constants;
import com.lorlebex.app.utils.PreferencesUtils;
import com.brivero.lorlebex.core.CoreInterface;

public class ThemesActivity extends AppCompatActivity implements ThemesHandler, IabBroadcastReceiver.IabBroadcastListener {

    private ThemesViewModel mViewModel;
    private ThemesActivityBinding mBinding;

    private IabBroadcastReceiver mBroadcastReceiver;

    /**
     * Callers pass the on-screen point where the reveal should start and end; the zero transition
     * suppresses the default window animation so only the reveal is seen.
     */
    public static void startThemesActivityFromLocation(int[] startingLocation, Activity startingActivity) {
        Intent intent = new Intent(startingActivity, ThemesActivity.class);
        intent.putExtra(Constants.ARG_REVEAL_START_LOCATION, startingLocation);
        startingActivity.startActivity(intent);
        startingActivity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.main_background));
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.themes_activity);

        String base64EncodedPublicKey =
                "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mViewModel = new ThemesViewModel(this, new IabHelper(this, base64EncodedPublicKey));
        mBinding.setViewModel(mViewModel);

        // Starts asynchronous setup; the result arrives later in inAppBillingSettingSuccess or
        // inAppBillingSettingError.
        mViewModel.initBilling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only created after successful billing setup, so it may be absent.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        mViewModel.cleanHelper();
    }

    private void goBack() {
        // Shrinks the content back toward the starting point and finishes only when the animation
        // ends, again with no window transition.
        AnimationUtils.exitReveal(mBinding.main,
            getIntent().getIntArrayExtra(Constants.ARG_REVEAL_START_LOCATION),
            new Runnable() {
                @Override
                public void run() {
                    ThemesActivity.this.finish();
                    ThemesActivity.this.overridePendingTransition(0,0);
                }
            });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void inAppBillingSettingError() {
        finish();
    }

    @Override
    public void inAppBillingSettingSuccess() {
        //open animation

        final int[] startingLocation = getIntent().getIntArrayExtra(Constants.ARG_REVEAL_START_LOCATION);
        // Posted so the reveal runs after the view has been laid out and has a size.
        mBinding.main.post(new Runnable() {
            @Override
            public void run() {
                AnimationUtils.enterReveal(mBinding.main, startingLocation);
            }
        });

        mBroadcastReceiver = new IabBroadcastReceiver(this);
        // Purchases changed elsewhere fire this broadcast, which ends in receivedBroadcast
        // re-querying inventory.
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        registerReceiver(mBroadcastReceiver, broadcastFilter);
    }

    @Override
    public void goBack(View view) {
        goBack();
    }

    @Override
    public void buyZen(View view) {
        mViewModel.buyZen(this);
    }

    @Override
    public void buyFire(View view) {
        mViewModel.buyFire(this);
    }

    @Override
    public void tryFire(View view) {
        Intent intent = new Intent(this, ThemesDrawingActivity.class);
        // The enum name is passed because ThemesDrawingActivity turns it back into a Theme with
        // valueOf.
        intent.putExtra(Constants.EXTRA_THEME, CoreInterface.Theme.FIRE.name());
        startActivity(intent);
    }

    @Override
    public void tryZen(View view) {
        Intent intent = new Intent(this, ThemesDrawingActivity.class);
        intent.putExtra(Constants.EXTRA_THEME, CoreInterface.Theme.ZEN.name());
        startActivity(intent);
    }

    @Override
    public void themeBought(String theme, boolean bought) {
        PreferencesUtils.setHasTheme(this, theme, bought);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gives the billing helper first look at the result, which carries the purchase flow's
        // outcome.
        if (mViewModel.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void receivedBroadcast() {
        mViewModel.queryInventory();
    }
}
