package com.lorlebex.app.home.handlers;

import android.view.View;

import com.lorlebex.app.model.LorlebexContactModel;

import java.util.List;

/**
 * Callbacks from MainViewModel to the main screen, plus click targets bound from the layout.
 */
public interface MainHandler {
    void refreshContacts(List<LorlebexContactModel> lorlebexContacts);
    void clickUnreadMessages();
    void cancelMulti();
    void sendToMulti();
    void showProgress(boolean show);
    void invite(View view);
    void settings(View view);
    void themes(View view);
}
