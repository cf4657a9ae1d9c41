package d.a.a;

import android.content.Context;

import app.ratedialog.RateDialogOptions;

import java.util.Date;

/**
 * The rating prompt: its single instance, the application context, the dialog's options, and the
 * thresholds that MainActivity sets: days since install, launches, and days since "later".
 * alwaysShow shows the prompt whatever the counts.
 */
public class RatePrompt {
    /**
     * Tests set this to null before each launch, so options and thresholds start fresh.
     */
    public static RatePrompt instance;
    public final Context context;
    public final RateDialogOptions options = new RateDialogOptions();
    public int installDays;
    public int launchTimes;
    public int remindInterval;
    public boolean alwaysShow;

    public RatePrompt(Context context) {
        // The application context is kept so this instance outlives the activity that built it.
        this.context = context.getApplicationContext();
    }

    /** True once the given number of days have passed since sinceMillis. */
    public static boolean hasDaysPassed(long sinceMillis, int days) {
        // 24L makes the product a long, so a large days value cannot overflow int. For example, 3
        // days is 259,200,000 ms. A future sinceMillis gives false.
        return new Date().getTime() - sinceMillis >= days * 24L * 60 * 60 * 1000;
    }
}
