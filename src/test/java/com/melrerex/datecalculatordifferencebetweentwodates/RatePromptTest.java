/*
 * Tests the rating prompt by writing a launch count and install time into its preferences file,
 * starting MainActivity and inspecting the latest alert dialog. Each test first clears the static
 * RatePrompt instance so the next start builds one from the current preferences. The cases pin the
 * thresholds by example: 9 stored launches with a 4-day-old install bring the prompt, while 8
 * launches or a 2-day-old install do not, and every one of the three buttons keeps it from showing
 * on the next start.
 */
package com.melrerex.datecalculatordifferencebetweentwodates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

/** The rating prompt that MainActivity counts launches for and shows. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * A long, so daysSinceInstall * DAY is worked out in long; in int, 25 days, 2,160,000,000 ms,
     * would already pass Integer.MAX_VALUE.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private SharedPreferences rate;
    private MainActivity activity;

    @Before
    public void reset() {
        d.a.a.RatePrompt.instance = null;
        // Mode 0 is MODE_PRIVATE, and the file name is the one the button listeners write.
        rate = RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0);
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the app after the given launches, installed the given days ago; the prompt, if any. */
    private AlertDialog promptAfter(int launches, int daysSinceInstall) {
        // commit stores the values before the activity starts and reads them, and the install time
        // is set back by whole days.
        rate.edit().putInt("android_rate_launch_times", launches)
                .putLong("android_rate_install_date", new Date().getTime() - daysSinceInstall * DAY).commit();
        launch();
        // Null when no alert dialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void eachStartCountsALaunchAndTheFirstKeepsTheInstallTime() {
        launch();
        long installed = rate.getLong("android_rate_install_date", 0);
        // The first start records the install time; 0 would mean it was never written.
        assertNotEquals(0, installed);
        launch();
        // Two starts from empty preferences count 2, and the second leaves the install time alone.
        assertEquals(2, rate.getInt("android_rate_launch_times", 0));
        assertEquals(installed, rate.getLong("android_rate_install_date", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void promptWaitsForTenLaunchesAndThreeDaysThenAsksWithThreeButtons() {
        assertNull(promptAfter(8, 4));
        assertNull(promptAfter(9, 2));
        AlertDialog prompt = promptAfter(9, 4);
        // The dialog shows the title, the message string and three buttons, with their texts.
        assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());
        assertEquals(activity.getString(R.string.rate_dialog_message), shadowOf(prompt).getMessage().toString());
        assertEquals("Rate it now", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Remind me later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No, thanks", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void rateOpensTheStoreListingAndEachAnswerKeepsThePromptAwayOnTheNextStart() {
        Uri listing = Uri.parse("https://play.google.com/store/apps/details?id="
                + "com.melrerex.datecalculatordifferencebetweentwodates");
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
                AlertDialog.BUTTON_NEGATIVE}) {
            // Cleared for each button, so the previous button's stored answer cannot keep the
            // prompt away.
            rate.edit().clear().commit();
            AlertDialog prompt = promptAfter(9, 4);
            prompt.getButton(button).performClick();
            // AlertDialog delivers button clicks through a posted message, so the listener runs
            // only once the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Only the rate button starts an activity, the store listing for this package; later
            // and no start nothing.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? listing : null,
                    started == null ? null : started.getData());
            // The next start with the same counts opens no new dialog, since the latest one is
            // still this prompt: for later the stored later time holds it back, for rate and no
            // the cleared show flag does.
            assertSame(prompt, promptAfter(9, 4));
        }
    }
}
