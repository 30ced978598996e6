/*
 * Holds the app's custom permission name as a string constant.
 */
package com.lorlebex.app;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorlebex.app.permission.C2D_MESSAGE";
    }
}
