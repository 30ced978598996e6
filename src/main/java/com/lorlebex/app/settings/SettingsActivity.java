/*
 * Settings screen. It opens with a reveal from the point on the previous screen where it was
 * launched and closes with the reverse animation. The close button and Back both go through
 * goBack, which finishes the activity only after the exit animation ends. The change-name button
 * opens UserNameActivity on top of this screen.
 */
package com.lorlebex.app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlebex.app.R;
import com.lorlebex.app.utils.AnimationUtils;
import com.lorlebex.app.utils.Constants;

/**
 * Settings screen, revealed from the button that opened it: change the user name, or close.
 */
public class SettingsActivity extends AppCompatActivity {

    private View mMain;

    /**
     * The start location is passed in the intent, so both reveals can read it back from getIntent.
     */
    public static void startSettingsActivityFromLocation(int[] startingLocation, Activity startingActivity) {
        Intent intent = new Intent(startingActivity, SettingsActivity.class);
        intent.putExtra(Constants.ARG_REVEAL_START_LOCATION, startingLocation);
        startingActivity.startActivity(intent);
        // Turns off the default transition so that only the reveal animation plays.
        startingActivity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.settings_background));
        }
        setContentView(R.layout.settings_activity);
        mMain = findViewById(R.id.main);

        findViewById(R.id.change_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays underneath, so the user returns to it after changing the name.
                startActivity(new Intent(SettingsActivity.this, UserNameActivity.class));
            }
        });
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        final int[] startingLocation = getIntent().getIntArrayExtra(Constants.ARG_REVEAL_START_LOCATION);
        // Posting waits until mMain has been laid out, so the reveal can use its size.
        mMain.post(new Runnable() {
            @Override
            public void run() {
                AnimationUtils.enterReveal(mMain, startingLocation);
            }
        });
    }

    private void goBack() {
        // The location is read from the intent again, so it is the same point the screen entered
        // from.
        AnimationUtils.exitReveal(mMain,
            getIntent().getIntArrayExtra(Constants.ARG_REVEAL_START_LOCATION),
            new Runnable() {
                @Override
                public void run() {
                    SettingsActivity.this.finish();
                    // Turns off the default closing transition after the reveal has already hidden
                    // the screen.
                    SettingsActivity.this.overridePendingTransition(0, 0);
                }
            });
    }

    @Override
    public void onBackPressed() {
        // Back plays the exit animation instead of finishing at once.
        goBack();
    }
}
