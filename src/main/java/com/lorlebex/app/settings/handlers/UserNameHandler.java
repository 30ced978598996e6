/*
 * Click callbacks the user name layout invokes through its view model.
 */
package com.lorlebex.app.settings.handlers;

import android.view.View;

public interface UserNameHandler {
    void setName(View view);
    void cancel(View view);
}
