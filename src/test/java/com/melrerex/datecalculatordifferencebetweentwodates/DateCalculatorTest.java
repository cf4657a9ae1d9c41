/*
 * Drives MainActivity and AboutActivity through Robolectric as a user would: typing into each
 * date's three boxes, clicking calculate, clear, the today and include-day checkboxes, the format
 * picker and the menu, then reading labels, toasts, started intents and the "MainActivity"
 * preferences. Each test gets a freshly started activity whose first start shows the format
 * picker. Helpers type an "a/b/c" string into a date's boxes in screen order and read back the
 * five result labels as one string. Intents to other apps find a handler once handledBySomeApp
 * registers one.
 */
package com.melrerex.datecalculatordifferencebetweentwodates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

/** The main screen's and About screen's jobs, through the activities as Robolectric starts them. */
@RunWith(RobolectricTestRunner.class)
public class DateCalculatorTest {
    /**
     * The start date's boxes, left to right; what each one holds depends on the chosen format, so
     * the helpers index them by position, not by day, month or year.
     */
    private static final int[] START = {R.id.et_left_start, R.id.et_middle_start, R.id.et_right_start};
    private static final int[] END = {R.id.et_left_end, R.id.et_middle_end, R.id.et_right_end};
    private MainActivity activity;

    @Before
    public void launch() {
        // Clears the static prompt instance so no RatePrompt from an earlier test carries into
        // this one.
        d.a.a.RatePrompt.instance = null;
        // setup takes the activity through create, start and resume, so its views are ready; tests
        // also call launch again to act out a restart.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SharedPreferences prefs() {
        // The activity's own preferences file, where the format, today and include-day choices are
        // kept.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    /** Lets an app answer intents like this one, as a browser or share target would. */
    private static void handledBySomeApp(Intent intent) {
        // Without a registered ResolveInfo the shadow package manager finds no handler for the
        // intent, so this fake activity stands in as the one app that answers it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private EditText box(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types each part of "a/b/c" into its box, in the screen's order. */
    private void type(int[] boxes, String date) {
        // A limit of -1 keeps trailing empty parts, so "//" gives three empty strings instead of
        // an empty array, and every box is still set.
        String[] parts = date.split("/", -1);
        // Exactly three parts are expected; a shorter date string would throw
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < 3; i++) {
            box(boxes[i]).setText(parts[i]);
        }
    }

    private String[] boxes(int[] boxes) {
        return new String[]{text(boxes[0]), text(boxes[1]), text(boxes[2])};
    }

    private String calculate(String start, String end) {
        type(START, start);
        type(END, end);
        // performClick runs the calculate handler at once, so the labels can be read right after
        // it.
        activity.findViewById(R.id.bt_calculate).performClick();
        return result();
    }

    /** The five result labels as "years months days, weeks, total". */
    private String result() {
        // For 20/01/2020 to 10/03/2020 this reads "0 1 19, 7 weeks 1 days, 50 days".
        return text(R.id.tv_resultYear) + " " + text(R.id.tv_resultMonth) + " " + text(R.id.tv_resultDays)
                + ", " + text(R.id.tv_more_weekDays) + ", " + text(R.id.tv_more_days);
    }

    private static String[] today(boolean yearFirst) {
        Calendar c = Calendar.getInstance();
        // Day and month are zero-padded, and Locale.US keeps the digits ASCII, so the values match
        // what the app writes when a today box is checked.
        String day = String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH));
        String month = String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1);
        String year = "" + c.get(Calendar.YEAR);
        // yearFirst gives the yyyy/mm/dd order; otherwise the default dd/mm/yyyy.
        return yearFirst ? new String[]{year, month, day} : new String[]{day, month, year};
    }

    @Test
    public void startOpensTheFormatPickerOnceAndBringsBackStoredChoices() {
        // The picker opened by the start in launch, offering three formats, while the default
        // hints read dd, mm, yyyy.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(3, picker.getListView().getCount());
        assertEquals("[dd, mm, yyyy]", "[" + box(START[0]).getHint() + ", " + box(START[1]).getHint()
                + ", " + box(START[2]).getHint() + "]");

        // commit writes at once, so the restart below reads these values; 10003 is what choosing
        // yyyy/mm/dd stores, as the format-picker test also checks.
        prefs().edit().putInt("key_dateFormat", 10003).putBoolean("key_currDateStart", true)
                .putBoolean("key_includeStart", true).putBoolean("key_includeEnd", false).commit();
        // Restart with a format already stored: the latest dialog is still the old picker, so no
        // new one opened.
        launch();
        assertSame(picker, ShadowDialog.getLatestDialog());
        assertEquals("yyyy/mm/dd", text(R.id.bt_dateFormat));
        // A stored true for key_currDateStart fills the start boxes with today in the stored
        // year-first order and shows today's weekday name.
        assertArrayEquals(today(true), boxes(START));
        assertEquals(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US),
                text(R.id.tv_weekDay_start));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_today_start)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_today_end)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_include_starDay)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_include_endDay)).isChecked());
    }

    @Test
    public void calculateShowsTheGapOrRejectsAnInvalidDateAndKeepsTheResult() {
        // 20 January to 10 March 2020: 11 days left in January, 29 in February and 10 in March
        // make 50, or 7 weeks 1 day, and the calendar split is 1 month 19 days.
        assertEquals("0 1 19, 7 weeks 1 days, 50 days", calculate("20/01/2020", "10/03/2020"));
        // An empty start date is refused with a toast, and the labels keep the previous answer
        // rather than resetting.
        assertEquals("0 1 19, 7 weeks 1 days, 50 days", calculate("//", "10/03/2020"));
        assertEquals("Invalid entry in Start Date.", ShadowToast.getTextOfLatestToast());
        // 31 February is refused as an end date, and the message names which date was wrong.
        assertEquals("0 1 19, 7 weeks 1 days, 50 days", calculate("20/01/2020", "31/02/2020"));
        assertEquals("Invalid entry in End Date.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calculateBorrowsAMonthOrAYearWhenTheEndDayOrMonthComesEarlier() {
        // substring keeps only the years, months and days part; 10 January 2019 to 15 February
        // 2021 needs no borrowing and gives 2 1 5.
        assertEquals("2 1 5", calculate("10/01/2019", "15/02/2021").substring(0, 5));
        assertEquals("1 0 0", calculate("15/05/2020", "15/05/2021").substring(0, 5));
        // The end day is earlier, so days borrow the length of the month before the end month:
        // April's 30 gives 30 - 15 + 10 = 25; months then fall short, so a year is borrowed,
        // leaving 11 months.
        assertEquals("0 11 25", calculate("15/05/2020", "10/05/2021").substring(0, 7));
        assertEquals("0 3 5", calculate("10/11/2020", "15/02/2021").substring(0, 5));
        // Here January's 31 days give 31 - 20 + 10 = 21, and the borrowed year gives months 2 - 1
        // - 11 + 12 = 2.
        assertEquals("0 2 21", calculate("20/11/2020", "10/02/2021").substring(0, 6));
    }

    @Test
    public void parseDateRejectsEmptyBoxesShortYearsAndPartsOutOfRange() {
        // Each must come back as the one-element array {11000}, which these checks treat as
        // refusal: an empty month, a two-digit year, year 0, month 13, 31 April, and 29 February
        // in a year that is not leap.
        for (String bad : new String[]{"20//2020", "20/01/20", "01/01/0000", "20/13/2020", "31/04/2020",
                "29/02/2021"}) {
            type(START, bad);
            assertArrayEquals(bad, new int[]{11000},
                    activity.parseDate(box(START[0]), box(START[1]), box(START[2])));
        }
        // 2020 is a leap year, so 29 February is accepted and returned as day, month, year in the
        // default order.
        type(START, "29/02/2020");
        assertArrayEquals(new int[]{29, 2, 2020},
                activity.parseDate(box(START[0]), box(START[1]), box(START[2])));
    }

    @Test
    public void clearEmptiesTheBoxesNotTiedToTodayAndResetsTheResults() {
        // The end date's today box is checked, so clear must leave those boxes filled with today.
        activity.findViewById(R.id.cb_today_end).performClick();
        type(START, "20/01/2020");
        activity.findViewById(R.id.bt_calculate).performClick();
        activity.findViewById(R.id.bt_clear).performClick();
        assertArrayEquals(new String[]{"", "", ""}, boxes(START));
        assertEquals("", text(R.id.tv_weekDay_start));
        assertArrayEquals(today(false), boxes(END));
        // After clear the years, months and days labels read 00, while weeks and the total read 0.
        assertEquals("00 00 00, 0 weeks 0 days, 0 days", result());
    }

    @Test
    public void todayBoxesFillTodayAndAreRememberedAndEmptyTheBoxesWhenUnchecked() {
        activity.findViewById(R.id.cb_today_start).performClick();
        activity.findViewById(R.id.cb_today_end).performClick();
        assertArrayEquals(today(false), boxes(START));
        assertArrayEquals(today(false), boxes(END));
        // Defaults of false here and of true below prove that true and then false were really
        // stored, not merely missing.
        assertTrue(prefs().getBoolean("key_currDateStart", false));
        assertTrue(prefs().getBoolean("key_currDateEnd", false));

        activity.findViewById(R.id.cb_today_start).performClick();
        activity.findViewById(R.id.cb_today_end).performClick();
        assertArrayEquals(new String[]{"", "", ""}, boxes(START));
        assertArrayEquals(new String[]{"", "", ""}, boxes(END));
        assertFalse(prefs().getBoolean("key_currDateStart", true));
        assertFalse(prefs().getBoolean("key_currDateEnd", true));
    }

    @Test
    public void includeDayBoxesAreRememberedAndRecomputeOnlyWhenTheStartDateIsValid() {
        // With no valid start date the toggle saves its flag but neither toasts nor recomputes, so
        // the total stays at 0 days.
        activity.findViewById(R.id.cb_include_starDay).performClick();
        assertTrue(prefs().getBoolean("key_includeStart", false));
        assertNull(ShadowToast.getLatestToast());
        assertEquals("0 days", text(R.id.tv_more_days));

        type(START, "01/03/2020");
        type(END, "01/03/2021");
        // The earlier click left include-start checked, so this one clears it and 1 March 2020 to
        // 1 March 2021 reads 365; checking it again gives 366.
        activity.findViewById(R.id.cb_include_starDay).performClick();
        assertEquals("365 days", text(R.id.tv_more_days));
        activity.findViewById(R.id.cb_include_starDay).performClick();
        assertEquals("366 days", text(R.id.tv_more_days));
        activity.findViewById(R.id.cb_include_endDay).performClick();
        // The stored false after one click shows this box started checked; with only the start day
        // included the total is 365, split as 0 years 11 months 30 days.
        assertFalse(prefs().getBoolean("key_includeEnd", true));
        assertEquals("0 11 30, 52 weeks 1 days, 365 days", result());
    }

    @Test
    public void formatPickerChangesTheButtonTheHintsAndHowDatesAreRead() {
        activity.findViewById(R.id.bt_dateFormat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals(10003, prefs().getInt("key_dateFormat", 0));
        assertEquals("yyyy/mm/dd", text(R.id.bt_dateFormat));
        assertEquals("yyyy", box(START[0]).getHint().toString());
        assertEquals("dd", box(END[2]).getHint().toString());
        // Dates typed year first give the same 50-day answer as the dd/mm/yyyy case above.
        assertEquals("0 1 19, 7 weeks 1 days, 50 days", calculate("2020/01/20", "2020/03/10"));
    }

    @Test
    public void typingMovesFocusOnFollowsTheWeekdayAndHidesTheKeyboardAfterTheLastBox() {
        // A single "4" in the day box already moves focus on, while a single "1" in the month box
        // below does not; both behaviours are pinned here.
        box(START[0]).setText("4");
        assertTrue(box(START[1]).isFocused());
        box(START[1]).setText("03");
        box(START[2]).setText("2020");
        assertTrue(box(END[0]).isFocused());
        // 4 March 2020 was a Wednesday, shown once all three start boxes are filled.
        assertEquals("Wednesday", text(R.id.tv_weekDay_start));

        box(END[0]).setText("05");
        box(END[1]).setText("1");
        assertTrue(box(END[1]).isFocused());
        box(END[1]).setText("03");
        assertTrue(box(END[2]).isFocused());
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        // The keyboard is shown first and the focused view set by hand, so the check below proves
        // that filling the last box hides it.
        keyboard.showSoftInput(box(END[2]), 0);
        // Robolectric's getCurrentFocus answers only what the test sets.
        shadowOf(activity).setCurrentFocus(box(END[2]));
        box(END[2]).setText("2020");
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // 5 March 2020 was a Thursday.
        assertEquals("Thursday", text(R.id.tv_weekDay_end));
    }

    @Test
    public void menuOpensAboutSharesTheLinkAndOpensTheAdFreeListing() {
        ShadowActivity screen = shadowOf(activity);
        screen.clickMenuItem(R.id.about);
        // About is started by its explicit component.
        assertEquals(AboutActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // Registering a text/plain handler lets the share item's send intent resolve; it arrives
        // wrapped in a chooser.
        handledBySomeApp(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        screen.clickMenuItem(R.id.share);
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the listing query for this app's package.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("?id=com.melrerex.datecalculatordifferencebetweentwodates"));

        screen.clickMenuItem(R.id.remove_ads);
        Intent store = screen.getNextStartedActivity();
        // Remove ads first aims the listing at the store app's package.
        assertEquals("com.android.vending", store.getPackage());
        // With no store app, the same listing opens in whatever can view it.
        shadowOf(activity.getApplication()).checkActivities(true);
        handledBySomeApp(new Intent(Intent.ACTION_VIEW, store.getData()));
        screen.clickMenuItem(R.id.remove_ads);
        Intent viewer = screen.getNextStartedActivity();
        assertNull(viewer.getPackage());
        assertEquals(store.getData(), viewer.getData());
    }

    @Test
    public void aboutOpensThePrivacyPageOnlyWhenSomeAppCanAndGoesUpToTheMainScreen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.bt_privacy).performClick();
        // With no app registered for the page, the click starts nothing.
        assertNull(shadowOf(about).getNextStartedActivity());

        // Only an intent with this exact data is registered, so this address must match the one
        // the button opens.
        Uri page = Uri.parse("https://apps.example/privacy-policy.html");
        handledBySomeApp(new Intent(Intent.ACTION_VIEW, page));
        about.findViewById(R.id.bt_privacy).performClick();
        assertEquals(page, shadowOf(about).getNextStartedActivity().getData());

        // The up arrow is handled and leads to the parent that the manifest names; Robolectric
        // records no start for the system's navigateUpTo.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        // The parent activity named for the up arrow is MainActivity.
        assertEquals(MainActivity.class.getName(), about.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void adBannerIsAddedToItsContainer() {
        LinearLayout container = activity.findViewById(R.id.ad_container);
        // The activity's adView field is the banner, added in code as the container's first child.
        assertSame(activity.adView, container.getChildAt(0));
    }
}
