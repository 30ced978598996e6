// Stand-in for the in-app billing helper's purchase record: the bought SKU.
package com.lorlebex.app.billing_utils;

public class Purchase {

    private String mSku;

    public String getSku() {
        return mSku;
    }
}
