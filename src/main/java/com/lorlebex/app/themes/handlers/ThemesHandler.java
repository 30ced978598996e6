/*
 * Callbacks ThemesViewModel and the themes layout use: billing setup outcome, navigation, buy and
 * preview clicks, and ownership changes.
 */
package com.lorlebex.app.themes.handlers;

import android.view.View;

public interface ThemesHandler {
    void inAppBillingSettingError();
    void inAppBillingSettingSuccess();

    void goBack(View view);
    void buyZen(View view);
    void buyFire(View view);
    void tryFire(View view);
    void tryZen(View view);
    void themeBought(String theme, boolean bought);
}
