/*
 * Screen actions that InviteViewModel calls for id entry, navigation, showing the user's own id,
 * the contacts permission check and refreshing the list.
 */
package com.lorlebex.app.invites.handlers;

import android.view.View;

import com.lorlebex.app.model.DeviceContactModel;

import java.util.ArrayList;

public interface InviteHandler {

    void goNext(String id);

    void startEnteringId(View view);

    void endEnteringId();

    void goBack(View view);

    void showYourId(View view);

    boolean hasContactsPermission();

    void refreshData(ArrayList<DeviceContactModel> contacts);
}
