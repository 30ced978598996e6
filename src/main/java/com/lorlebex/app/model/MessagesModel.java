/*
 * Wraps the "messages" array of the message/get response, which LorlebexService.getMessages
 * returns through Gson.
 */
package com.lorlebex.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesModel {

    @SerializedName("messages")
    private List<MessageModel> mMessages;

    public List<MessageModel> getMessages() {
        return mMessages;
    }

    public void setMessages(List<MessageModel> messages) {
        mMessages = messages;
    }
}
