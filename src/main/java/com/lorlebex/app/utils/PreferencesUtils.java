/*
 * Reads and writes app settings in the default SharedPreferences file: the stored id, the user
 * name, the last chosen theme and one boolean flag per theme. Each setter writes synchronously
 * with commit and returns the outcome, refusing null or empty values with false and leaving the
 * stored value unchanged. Each getter falls back to a default when its key is absent.
 */
package com.lorlebex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.brivero.lorlebex.core.CoreInterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PreferencesUtils {

    private static final String LORLEBEX_ID = "lorlebex_id";
    private static final String USER_NAME = "user_name";
    private static final String LAST_THEME = "last_theme";
    /**
     * These two values are themselves the preference keys used by hasTheme and setHasTheme, so
     * they must not equal any other key in this file.
     */
    public static final String FIRE_THEME = "fire_theme";
    public static final String ZEN_THEME = "zen_theme";

    /**
     * A source-retained marker with no members; it documents which strings the theme parameters
     * expect but enforces nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface THEMES {
    }

    /**
     * Null until setLorlebexID has stored a non-empty id. Getters use the application context, but
     * both contexts reach the same default file.
     */
    public static String getLorlebexID(Context context) {
        String id = null;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (settings != null) {
            id = settings.getString(LORLEBEX_ID, null);
        }
        return id;
    }

    public static boolean setLorlebexID(Context context, String id) {
        boolean result = false;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        if (settings != null && !TextUtils.isEmpty(id)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(LORLEBEX_ID, id);
            // commit blocks until the write finishes and returns false if it fails, unlike apply.
            result = editor.commit();
        }

        return result;
    }

    /**
     * Null when no name has been saved.
     */
    public static String getUserName(Context context) {
        String userName = null;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (settings != null) {
            userName = settings.getString(USER_NAME, null);
        }
        return userName;
    }

    public static boolean setUserName(Context context, String userName) {
        boolean result = false;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        if (settings != null && !TextUtils.isEmpty(userName)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(USER_NAME, userName);
            result = editor.commit();
        }

        return result;
    }

    public static String getLastTheme(Context context) {
        String theme = null;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (settings != null) {
            // Without a saved theme, the name of the MONOCHROME enum constant is returned, so
            // callers always get a value that can be turned back into the enum with valueOf.
            theme = settings.getString(LAST_THEME, CoreInterface.Theme.MONOCHROME.name());
        }
        return theme;
    }

    public static boolean setLastTheme(Context context, String theme) {
        boolean result = false;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        if (settings != null && !TextUtils.isEmpty(theme)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(LAST_THEME, theme);
            result = editor.commit();
        }

        return result;
    }

    public static boolean hasTheme(Context context, @THEMES String theme) {
        boolean hasTheme = false;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (settings != null) {
            // A theme that was never recorded reads as false.
            hasTheme = settings.getBoolean(theme, false);
        }
        return hasTheme;
    }

    public static boolean setHasTheme(Context context, @THEMES String theme, boolean hasTheme) {
        boolean result = false;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // Only the theme key must be non-empty; hasTheme may be false, which stores an explicit
        // false rather than removing the key.
        if (settings != null && !TextUtils.isEmpty(theme)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(theme, hasTheme);
            result = editor.commit();
        }

        return result;
    }
}
