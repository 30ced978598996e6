/*
 * Previews one theme in the drawing core. The theme name from the intent is applied once the core
 * is ready, and only that theme is offered. The screen closes when the tail animation finishes or
 * the drawing is cancelled.
 */
package com.lorlebex.app.themes;

import android.os.Bundle;

import com.brivero.lorlebex.core.CoreInterface;
import com.brivero.lorlebex.core.DrawingActivity;
import com.lorlebex.app.utils.Constants;

public class ThemesDrawingActivity extends DrawingActivity {

    private String mTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be the exact name of a Theme constant, as ThemesActivity sends, or valueOf in
        // onCoreReady throws.
        mTheme = getIntent().getStringExtra(Constants.EXTRA_THEME);
        coreReset();
    }

    @Override
    public void onCoreReady() {
        super.onCoreReady();
        //initialize core to what we want to show
        coreSetTheme(CoreInterface.Theme.valueOf(mTheme));
    }

    @Override
    public void onCoreTailAnimationFinished() {
        super.onCoreTailAnimationFinished();
        finish();
    }

    @Override
    public void onCoreCancelled() {
        finish();
    }

    @Override
    public boolean onCoreShouldOfferTheme(CoreInterface.Theme theme) {
        //offer only the theme being tried
        return theme.name().equalsIgnoreCase(mTheme);
    }
}
