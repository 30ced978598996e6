package com.lorlebex.app.drawing.handler;

import com.lorlebex.app.model.LorlebexContactModel;
import com.lorlebex.app.model.MessageModel;

/**
 * Callbacks from DrawingViewModel to the screen that owns it.
 */
public interface DrawingHandler {
    void onSuccess();
    void onError();
    void showNext(MessageModel messageModel, boolean hasNext);
    void removeError();
    void removeSuccess();
    void goToReplyMode();
    void addToContact(LorlebexContactModel fromUser);
}
