/*
 * Holds the initial user name and the click handler for data binding; both are set once at
 * construction and read only through getters.
 */
package com.lorlebex.app.settings.viewmodels;

import com.lorlebex.app.settings.handlers.UserNameHandler;

public class UserNameViewModel {

    private String mUserName;
    private UserNameHandler mUserNameHandler;

    public UserNameViewModel(String userName, UserNameHandler userNameHandler) {
        mUserName = userName;
        mUserNameHandler = userNameHandler;
    }

    public String getUserName() {
        return mUserName;
    }
    public UserNameHandler getHandler() { return mUserNameHandler ; }
}
