/*
 * Lets a view model read the chosen contact name and report success or failure.
 */
package com.lorlebex.app.invites.handlers;

public interface AddContactHandler {

    String getContactName();

    void onSuccess();

    void onError();

}
