/*
 * Runs in-app billing for the Fire and Zen themes and mirrors ownership into two observable flags
 * and, through the handler, into preferences. initBilling must be called first; its asynchronous
 * setup reports success or failure to the handler and, on success, queries inventory, whose result
 * sets both flags. buyZen and buyFire start a purchase flow whose result is routed back through
 * handleResult, lands in onIabPurchaseFinished and is logged as an analytics event. cleanHelper
 * nulls the helper, so any later billing call has nothing to use.
 */
package com.lorlebex.app.themes.viewmodels;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.lorlebex.app.billing_utils.IabHelper;
import com.lorlebex.app.billing_utils.IabResult;
import com.lorlebex.app.billing_utils.Inventory;
import com.lorlebex.app.billing_utils.Purchase;
import com.lorlebex.app.themes.handlers.ThemesHandler;
import com.lorlebex.app.utils.PreferencesUtils;
import com.brivero.lorlebex.core.CoreInterface;

import java.util.ArrayList;
import java.util.List;

public class ThemesViewModel implements IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener {

    /**
     * Store product ids; purchase results are matched against these ignoring case.
     */
    public static final String SKU_FIRE = "sku_theme_fire";
    public static final String SKU_ZEN = "sku_theme_zen";

    private final ObservableBoolean mZenOwned = new ObservableBoolean();
    private final ObservableBoolean mFireOwned = new ObservableBoolean();

    private IabHelper mHelper;
    private ThemesHandler mHandler;

    public ThemesViewModel(ThemesHandler handler, IabHelper helper) {
        mHandler = handler;
        mHelper = helper;
    }

    public void initBilling() {
        // Setup completes asynchronously; the listener may run after this method returns.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("Lorlebex", "Problem setting up In-app Billing: " + result);

                    mHandler.inAppBillingSettingError();
                }
                else {
                    // The handler is told of success before the inventory query starts, so the
                    // screen appears without waiting for ownership.
                    mHandler.inAppBillingSettingSuccess();

                    //we're up, let's configure inventory
                    List<String> additionalSkuList = new ArrayList<String>();
                    additionalSkuList.add(SKU_FIRE);
                    additionalSkuList.add(SKU_ZEN);
                    try {
                        // Passing true and both SKUs asks for product details too. If another
                        // asynchronous operation is running, the exception is printed and no query
                        // happens, leaving both flags false.
                        mHelper.queryInventoryAsync(true, additionalSkuList, null, ThemesViewModel.this);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void cleanHelper() {
        if (mHelper != null) {
            try {
                // Dispose errors are only printed; the finally block nulls the helper in every
                // case, so a second call does nothing.
                mHelper.dispose();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            } finally {
                mHelper = null;
            }
        }
    }

    public ThemesHandler getHandler() { return mHandler; }
    public boolean getZenOwned() { return mZenOwned.get(); }
    public boolean getFireOwned() { return mFireOwned.get(); }

    // Callback for when the inventory query is finished
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.isSuccess()) {
            // Each theme is written both ways, so a purchase absent from inventory clears a stored
            // ownership flag; a failed query changes nothing.
            if (inventory.hasPurchase(SKU_FIRE)) {
                mFireOwned.set(true);
                mHandler.themeBought(PreferencesUtils.FIRE_THEME, true);
            }
            else {
                mFireOwned.set(false);
                mHandler.themeBought(PreferencesUtils.FIRE_THEME, false);
            }

            if (inventory.hasPurchase(SKU_ZEN)) {
                mZenOwned .set(true);
                mHandler.themeBought(PreferencesUtils.ZEN_THEME, true);
            }
            else {
                mZenOwned.set(false);
                mHandler.themeBought(PreferencesUtils.ZEN_THEME, false);
            }
        }
    }

    /**
     * Theme of the most recently launched purchase, used only to label failure events, where the
     * SKU is not read from the purchase.
     */
    private String mLastTheme;

    public void buyZen(Activity activity) {
        try {
            mLastTheme = CoreInterface.Theme.ZEN.name();
            // Request code 1 identifies this flow when handleActivityResult later receives the
            // activity result.
            mHelper.launchPurchaseFlow(activity, SKU_ZEN, 1, this);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    public void buyFire(Activity activity) {
        try {
            mLastTheme = CoreInterface.Theme.FIRE.name();
            mHelper.launchPurchaseFlow(activity, SKU_FIRE, 1, this);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        if (result.isSuccess()) {

            // SKUs other than the two themes are ignored.
            if (info.getSku().equalsIgnoreCase(SKU_FIRE)) {
                mFireOwned.set(true);
                mHandler.themeBought(PreferencesUtils.FIRE_THEME, true);

                Answers.getInstance().logCustom(new CustomEvent("Theme Purchased").putCustomAttribute("theme", CoreInterface.Theme.FIRE.name()));
            }
            else if (info.getSku().equalsIgnoreCase(SKU_ZEN)) {
                mZenOwned.set(true);
                mHandler.themeBought(PreferencesUtils.ZEN_THEME, true);

                Answers.getInstance().logCustom(new CustomEvent("Theme Purchased").putCustomAttribute("theme", CoreInterface.Theme.ZEN.name()));
            }
        }
        else {
            // Example: after buyFire, mLastTheme is FIRE, so a failed result logs Theme Purchase
            // Failed with theme FIRE.
            if (CoreInterface.Theme.FIRE.name().equalsIgnoreCase(mLastTheme)) {
                Answers.getInstance().logCustom(new CustomEvent("Theme Purchase Failed").putCustomAttribute("theme", CoreInterface.Theme.FIRE.name()));
            }
            else if (CoreInterface.Theme.ZEN.name().equalsIgnoreCase(mLastTheme)) {
                Answers.getInstance().logCustom(new CustomEvent("Theme Purchase Failed").putCustomAttribute("theme", CoreInterface.Theme.ZEN.name()));
            }
        }
    }

    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // Returns the helper's answer unchanged; ThemesActivity calls super only when it is true.
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void queryInventory() {
        //query inventory to see what we got
        try {
            // Unlike setup, no SKU list is passed; the result still arrives in
            // onQueryInventoryFinished.
            mHelper.queryInventoryAsync(this);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }
}
