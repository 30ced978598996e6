/*
 * Represents a contact: a server-side id and display name mapped from JSON, plus a local row id
 * and an in-memory list of that contact's messages. The DAO fills the id fields from the contacts
 * table, and instances sort by message count and then by name.
 */
package com.lorlebex.app.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LorlebexContactModel implements Comparable<LorlebexContactModel>, Serializable {

    @SerializedName("id")
    public String mLorlebexId;

    @SerializedName("name")
    public String mName;

    public long mId;

    /**
     * Final and created once, so getMessages hands back this same live list; callers add to it
     * rather than replacing it.
     */
    public final List<MessageModel> mMessages = new ArrayList<>();

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getLorlebexId() {
        return mLorlebexId;
    }

    public void setLorlebexId(String lorlebexId) {
        mLorlebexId = lorlebexId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @NonNull
    public List<MessageModel> getMessages() {
        return mMessages;
    }

    /**
     * Fewer messages sort first; for example, 2 versus 5 messages gives -3. Equal counts fall back
     * to case-sensitive String order of the names.
     */
    @Override
    public int compareTo(@NonNull LorlebexContactModel another) {

        return mMessages.size() != another.getMessages().size() ? mMessages.size() - another.getMessages().size() : mName.compareTo(another.getName());
    }
}
