// Stand-in for Google Play services' GooglePlayServicesUtil: the stand-in device has Play
// services unless a test says otherwise, and the error dialog is a plain AlertDialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class GooglePlayServicesUtil {

    private static final String STATUS = "status";

    private static SharedPreferences standIn(Context context) {
        return context.getSharedPreferences("play_services_standin", Context.MODE_PRIVATE);
    }

    /**
     * Test hook: only tests call this, to make the device answer another status. The app never
     * calls it.
     */
    public static void setStatus(Context context, int status) {
        standIn(context).edit().putInt(STATUS, status).commit();
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return standIn(context).getInt(STATUS, ConnectionResult.SUCCESS);
    }

    public static AlertDialog getErrorDialog(int errorCode, Activity activity, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setOnCancelListener(cancelListener)
                .create();
    }
}
