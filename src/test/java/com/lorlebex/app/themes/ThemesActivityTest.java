package com.lorlebex.app.themes;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brivero.lorlebex.core.CoreBridge;
import com.lorlebex.app.billing_utils.IabHelper;
import com.lorlebex.app.databinding.ThemesActivityBinding;
import com.lorlebex.app.themes.viewmodels.ThemesViewModel;
import com.lorlebex.app.utils.PreferencesUtils;
import com.lorlebex.stubs.CoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static com.lorlebex.app.TestSupport.binding;
import static com.lorlebex.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    private ThemesActivity start() {
        Intent intent = new Intent(mApp, ThemesActivity.class).putExtra("reveal_start_location", new int[]{10, 10});
        return Robolectric.buildActivity(ThemesActivity.class, intent).setup().get();
    }

    @Test
    public void showsBothThemesUnownedAndTheStoreRefusesToSell() throws Exception {
        ThemesActivity activity = start();
        final ThemesActivityBinding binding = binding(activity);
        // The main view turns visible only once loading is done, so the test polls before checking
        // the owned and buy views.
        waitFor(() -> binding.main.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.fireOwned.getVisibility());
        assertEquals(View.VISIBLE, binding.buyZen.getVisibility());

        // The billing stub answers every purchase flow at once with a not-paid result, so the
        // failure is already logged when performClick returns.
        binding.buyFire.performClick();
        boolean failureLogged = false;
        // The Answers stub logs each event under the tag "Answers" as its name followed by its
        // attributes; |= lets a match on any line count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            failureLogged |= item.msg.contains("Theme Purchase Failed") && item.msg.contains("FIRE");
        }
        assertTrue(failureLogged);
        assertFalse(PreferencesUtils.hasTheme(mApp, PreferencesUtils.FIRE_THEME));
    }

    @Test
    public void anOwnedThemeShowsOwnedOnTheScreenAndInThePreferences() {
        start();
        // recordPurchase only writes the stub's owned set; the broadcast asks for a refresh, and
        // idling the main looper runs the delivery before the preference check.
        IabHelper.recordPurchase(mApp, ThemesViewModel.SKU_ZEN);
        mApp.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferencesUtils.hasTheme(mApp, PreferencesUtils.ZEN_THEME));

        // A second, fresh activity reads the recorded inventory when it starts, so its views show
        // Zen as owned and Fire still for sale.
        ThemesActivityBinding binding = binding(start());
        assertEquals(View.VISIBLE, binding.zenOwned.getVisibility());
        assertEquals(View.GONE, binding.buyZen.getVisibility());
        assertEquals(View.VISIBLE, binding.buyFire.getVisibility());
    }

    @Test
    public void tryingAThemeOffersOnlyThatTheme() {
        ThemesActivity activity = start();
        ((ThemesActivityBinding) binding(activity)).tryFire.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemesDrawingActivity.class.getName(), intent.getComponent().getClassName());

        ThemesDrawingActivity drawing = Robolectric.buildActivity(ThemesDrawingActivity.class, intent).setup().get();
        // Idling lets the drawing screen hand its theme to the core; CoreStandIn returns the last
        // theme set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FIRE", CoreStandIn.theme());
        assertTrue(CoreBridge.onShouldOfferTheme("FIRE"));
        assertFalse(CoreBridge.onShouldOfferTheme("ZEN"));

        // Signalling the end of the tail animation, then idling the looper, lets the drawing
        // screen finish.
        CoreBridge.onTailAnimationFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawing.isFinishing());
    }
}
