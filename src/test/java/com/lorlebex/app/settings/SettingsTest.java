/*
 * Checks the name screen and the settings screen under Robolectric, reading the stored name back
 * through PreferencesUtils. Started on its own, the name screen hides cancel, refuses an empty
 * name, and with a name stores it and finishes with RESULT_OK. The intent Settings starts for
 * changing the name is used to build a second name screen, which must show the current name and a
 * visible cancel button.
 */
package com.lorlebex.app.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lorlebex.app.R;
import com.lorlebex.app.databinding.UserNameActivityBinding;
import com.lorlebex.app.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lorlebex.app.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void nameScreenSavesANameAndRefusesAnEmptyOne() {
        UserNameActivity activity = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        UserNameActivityBinding binding = binding(activity);
        assertEquals(View.GONE, binding.cancelButton.getVisibility());

        // With the field empty, done keeps the screen open and nothing is stored, so the name
        // stays null.
        binding.doneButton.performClick();
        assertFalse(activity.isFinishing());
        assertNull(PreferencesUtils.getUserName(mApp));

        binding.userName.setText("Ann");
        binding.doneButton.performClick();
        // A non-empty name finishes the screen with RESULT_OK and is then readable from the
        // preferences.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Ann", PreferencesUtils.getUserName(mApp));
    }

    @Test
    public void settingsOpensTheNameScreenWithTheCurrentName() {
        PreferencesUtils.setUserName(mApp, "Ann");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(mApp, SettingsActivity.class).putExtra("reveal_start_location", new int[]{10, 10})).setup().get();

        settings.findViewById(R.id.change_name).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserNameActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the exact intent Settings started, so whatever it carries reaches the name
        // screen; cancel is visible here, unlike the plain start in the first test.
        UserNameActivity nameScreen = Robolectric.buildActivity(UserNameActivity.class, intent).setup().get();
        UserNameActivityBinding binding = binding(nameScreen);
        assertEquals("Ann", binding.userName.getText().toString());
        assertEquals(View.VISIBLE, binding.cancelButton.getVisibility());
    }

    @Test
    public void closeButtonEndsSettingsAfterTheReveal() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(mApp, SettingsActivity.class).putExtra("reveal_start_location", new int[]{10, 10})).setup().get();

        settings.findViewById(R.id.close_button).performClick();
        // Polls rather than asserting at once, so a finish that comes after an animation still
        // counts.
        com.lorlebex.app.TestSupport.waitFor(settings::isFinishing);
    }
}
