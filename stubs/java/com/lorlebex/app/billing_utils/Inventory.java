// Stand-in for the in-app billing helper's inventory: the set of owned SKUs.
package com.lorlebex.app.billing_utils;

import java.util.Set;

public class Inventory {

    private final Set<String> mOwnedSkus;

    Inventory(Set<String> ownedSkus) {
        mOwnedSkus = ownedSkus;
    }

    public boolean hasPurchase(String sku) {
        return mOwnedSkus.contains(sku);
    }
}
