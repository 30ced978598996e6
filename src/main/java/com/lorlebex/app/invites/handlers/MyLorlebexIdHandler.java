/*
 * Receives the copy action from the layout bound to MyLorlebexIdViewModel.
 */
package com.lorlebex.app.invites.handlers;

import android.view.View;

public interface MyLorlebexIdHandler {

    void copyIDtoClipboard(View v);
}
