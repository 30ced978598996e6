/*
 * Holds the user's id and the handler so the layout can display the id and route its copy action
 * to the handler.
 */
package com.lorlebex.app.invites.viewmodels;

import com.lorlebex.app.invites.handlers.MyLorlebexIdHandler;

public class MyLorlebexIdViewModel {

    private String mMyLorlebexId;
    private final MyLorlebexIdHandler mHandler;

    public MyLorlebexIdViewModel(String lorlebexID, MyLorlebexIdHandler handler) {
        mMyLorlebexId = lorlebexID;
        mHandler = handler;
    }

    public MyLorlebexIdHandler getHandler() {
        return mHandler;
    }

    public String getMyLorlebexId() {
        return mMyLorlebexId;
    }
}
