/*
 * Shared string keys and integer codes used across the app: intent extra names, the
 * reveal-location argument, activity request codes, notification payload keys, a preference flag
 * key, a broadcast action name and a fixed notification id.
 */
package com.lorlebex.app.utils;

public class Constants {

    //intent extras
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String EXTRA_IS_UPDATE = "is_update";
    public static final String EXTRA_MULTI_LORLEBEX_ID = "multi_lorlebex_id";
    public static final String EXTRA_LORLEBEX_ID = "lorlebex_id";
    public static final String EXTRA_IS_DRAWING = "is_drawing";

    public static final String EXTRA_MESSAGES = "messages";
    public static final String EXTRA_THEME = "theme";
    public final static String ARG_REVEAL_START_LOCATION = "reveal_start_location";


    //request codes
    public static final int PLAY_SERVICES_REQUEST = 1;
    public static final int NAME_REQUEST_CODE = 2;

    /**
     * The "lorlebex-" keys share one string namespace and must not collide.
     */
    public static final String NOTIFICATION_DRAWING = "lorlebex-drawing";
    public static final String NOTIFICATION_FROM = "lorlebex-from_user_name";
    public static final String NOTIFICATION_CONTACT_FROM = "lorlebex-contact_user_name";
    public static final String NOTIFICATION_CONTACT_FROM_ID = "lorlebex-contact_user_id";
    public static final String SENT_TOKEN_TO_SERVER = "token_sent";
    public static final String MESSAGE_RECEIVED = "com.lorlebex.app.MESSAGE_RECEIVED";
    public static final String CONTACTS = "contacts";
    public static final int NOTIFICATION_ID = 100;
}
