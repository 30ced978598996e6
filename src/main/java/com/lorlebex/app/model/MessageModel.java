/*
 * Maps one message from the server's JSON: its id, the sender as a nested contact object under
 * "from_user", the drawing under "drawing", and the sender's app version. A list of these arrives
 * inside MessagesModel.
 */
package com.lorlebex.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageModel implements Serializable {

    @SerializedName("id")
    private String mId;

    /**
     * Deserialized from the nested "from_user" object, so only that contact's "id" and "name" keys
     * are filled.
     */
    @SerializedName("from_user")
    private LorlebexContactModel mFromUser;

    @SerializedName("drawing")
    private DrawingModel mDrawing;

    @SerializedName("app_version")
    private String mAppVersion;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public LorlebexContactModel getFromUser() {
        return mFromUser;
    }

    public void setFromUser(LorlebexContactModel fromUser) {
        mFromUser = fromUser;
    }

    public DrawingModel getDrawing() {
        return mDrawing;
    }

    public void setDrawing(DrawingModel drawing) {
        mDrawing = drawing;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }
}
