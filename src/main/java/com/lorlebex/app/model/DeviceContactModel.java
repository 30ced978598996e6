package com.lorlebex.app.model;

import android.support.annotation.NonNull;

/**
 * A contact of the device's address book: its display name and its lookup key.
 */
public class DeviceContactModel implements Comparable<DeviceContactModel> {

    private String mName;

    private String mLookUpId;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getLookUpId() {
        return mLookUpId;
    }

    public void setLookUpId(String lookUpId) {
        mLookUpId = lookUpId;
    }

    @Override
    public int compareTo(@NonNull DeviceContactModel another) {
        return mName.compareTo(another.getName());
    }
}
