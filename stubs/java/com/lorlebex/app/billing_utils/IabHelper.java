// Stand-in for the in-app billing helper: there is no store here. Setup succeeds, inventory
// holds only SKUs a test recorded, and every purchase flow is answered unpaid at once.
package com.lorlebex.app.billing_utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_NOT_PAID = 1;

    private static final String OWNED = "owned_skus";

    private final Context mContext;

    public IabHelper(Context context, String base64PublicKey) {
        mContext = context;
    }

    private static Set<String> ownedSkus(Context context) {
        return context.getSharedPreferences("billing_standin", Context.MODE_PRIVATE)
                .getStringSet(OWNED, Collections.<String>emptySet());
    }

    /**
     * Test hook: only tests call this, to mark a SKU as bought. The app never calls it.
     */
    public static void recordPurchase(Context context, String sku) {
        Set<String> owned = new HashSet<>(ownedSkus(context));
        owned.add(sku);
        context.getSharedPreferences("billing_standin", Context.MODE_PRIVATE).edit()
                .putStringSet(OWNED, owned).commit();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
            List<String> moreSubsSkus, QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refresh successful."),
                new Inventory(ownedSkus(mContext)));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) throws IabAsyncInProgressException {
        listener.onIabPurchaseFinished(new IabResult(RESPONSE_NOT_PAID, "Purchase not paid: " + sku),
                null);
    }

    /**
     * Every purchase flow is answered when launched, so no result is ever still the helper's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws IabAsyncInProgressException {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
    }
}
