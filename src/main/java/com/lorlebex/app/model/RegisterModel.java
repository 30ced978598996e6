/*
 * Holds the id that Gson reads from the "id" field of a reply.
 */
package com.lorlebex.app.model;

import com.google.gson.annotations.SerializedName;

public class RegisterModel {

    @SerializedName("id")
    private String mId;

    public String getId() {
        return mId;
    }
}
