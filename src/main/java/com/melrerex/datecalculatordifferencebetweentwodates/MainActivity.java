/*
 * Runs the single screen of a date-difference calculator. Two rows of three text boxes hold a
 * start and an end date, and a stored format choice decides which box holds the day, month or
 * year. onCreate binds the views, loads preferences, fills either date with today when its 'today'
 * box was left checked, and attaches text watchers that move focus and refresh the weekday label
 * as digits are typed. It then runs the rating-prompt check and loads a banner ad.
 * calculateBtnClicked reads both dates through parseDate, shifts them a day through addDays
 * according to the include-day flags, works out the years, months and days itself, and asks
 * DateDifference for day totals. The activity's preferences are the shared state: each checkbox or
 * format choice writes its flag, and later calls read the flags back from there.
 */
package com.melrerex.datecalculatordifferencebetweentwodates;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import app.datecalc.DateDifference;

import app.ratedialog.LaterButtonListener;
import app.ratedialog.NoButtonListener;
import app.ratedialog.RateDialogOptions;

import d.a.a.RateButtonListener;
import d.a.a.RatePrompt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds 10001 (day, month, year), 10002 (month, day, year) or 10003 (year, month, day) once
     * applyDateFormat has run. Parsing, filling, hints and focus movement all branch on it.
     */
    public int dateFormat = 0;
    public AdView adView;
    /**
     * Each row is in screen order, left to right; which of its boxes holds the day, month or year
     * depends on dateFormat.
     */
    public EditText startFirstInput, startSecondInput, startThirdInput,
            endFirstInput, endMiddleInput, endThirdInput;
    public CheckBox includeStartDayBox, todayStartBox, includeEndDayBox, todayEndBox;
    public TextView resultYear, resultMonth, resultDays, moreDaysText,
             moreWeekDaysText, startWeekDayText, endWeekDayText;
    public Button formatButton;
    /**
     * Activity-private preferences, assigned in onCreate before anything reads them. They hold
     * key_dateFormat, key_currDateStart/End, key_includeStart/End and key_just_installed.
     */
    public SharedPreferences prefs;

    /**
     * Turns the two entered dates into the gap shown in the result views. An invalid date shows a
     * centred toast and returns before any result view changes. The view argument is not read, so
     * other handlers call this with any view.
     */
    public void calculateBtnClicked(View view) {
        int[] dateStart = parseDate(startFirstInput, startSecondInput, startThirdInput);
        // parseDate signals failure with a one-element array holding 11000, a value no valid day
        // can take, so only index 0 is checked.
        if (dateStart[0] == 11000) {
            Toast t = Toast.makeText(getApplicationContext(),
                    "Invalid entry in Start Date.", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        } else if (prefs.getBoolean("key_includeStart", false)) {
            // The start day is counted by moving the start one day earlier. For example,
            // 10/03/2020 becomes 09/03/2020, so a range ending 15/03/2020 grows from 5 to 6 days.
            dateStart = addDays(dateStart[0], dateStart[1], dateStart[2], -1);
        }
        int[] dateEnd = parseDate(endFirstInput, endMiddleInput, endThirdInput);
        if (dateEnd[0] == 11000){
            Toast t = Toast.makeText(getApplicationContext(), "Invalid entry in End Date.",
                    Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        } else if (!prefs.getBoolean("key_includeEnd", true)) {
            // The end day is counted by default, since key_includeEnd defaults to true. Turning it
            // off pulls the end back one day, e.g. 15/03/2020 to 14/03/2020.
            dateEnd = addDays(dateEnd[0], dateEnd[1], dateEnd[2], -1);
        }
        // Both arrays are {day, month, year}, the order that parseDate and addDays return.
        DateDifference dateDifference = new DateDifference(dateStart[0], dateStart[1], dateStart[2],
                dateEnd[0], dateEnd[1], dateEnd[2]);

        // The calendar gap is built by borrowing. When the end month comes before the start month,
        // one year is borrowed as 12 months. When the end day comes before the start day, one
        // month is borrowed, using DateDifference.daysInMonth of the month before the end month.
        // Example: 10/03/2020 to 25/07/2021 takes this branch with no borrow and gives 1 year, 4
        // months, 15 days.
        if (dateDifference.endMonth > dateDifference.startMonth) {
            dateDifference.diffYears = dateDifference.endYear - dateDifference.startYear;
            if (dateDifference.endDay < dateDifference.startDay) {
                // End day earlier than start day: one month is given up. For 31/01/2020 to
                // 01/03/2020 the months become 3-1-1 = 1, and the days become the looked-up month
                // length plus 1-31.
                dateDifference.diffMonths = dateDifference.endMonth - 1 -
                        dateDifference.startMonth;
                dateDifference.diffDays = DateDifference.daysInMonth(dateDifference.endMonth - 1,
                        dateDifference.endYear) + dateDifference.endDay - dateDifference.startDay;
            } else {
                dateDifference.diffMonths = dateDifference.endMonth - dateDifference.startMonth;
                dateDifference.diffDays = dateDifference.endDay - dateDifference.startDay;
            }
        } else if (dateDifference.endMonth == dateDifference.startMonth){
            // Same month but an earlier day: a year minus one month is borrowed. Example:
            // 20/05/2019 to 10/05/2021 gives years 2021-1-2019 = 1, months 5+12-1-5 = 11, and days
            // equal to the month-length lookup plus 10-20.
            if (dateDifference.endDay < dateDifference.startDay) {
                dateDifference.diffYears = dateDifference.endYear - 1 - dateDifference.startYear;
                dateDifference.diffMonths = dateDifference.endMonth + 12 - 1 - dateDifference.startMonth;
                dateDifference.diffDays = DateDifference.daysInMonth((dateDifference.endMonth - 1),
                        dateDifference.endYear) + dateDifference.endDay - dateDifference.startDay;
            } else {
                // Same month and a later or equal day: no borrow, e.g. 10/05/2019 to 25/05/2021
                // gives 2 years, 0 months, 15 days.
                dateDifference.diffYears = dateDifference.endYear - dateDifference.startYear;
                dateDifference.diffMonths = 0;
                dateDifference.diffDays = dateDifference.endDay - dateDifference.startDay;
            }
        } else { // endMonth < startMonth
            // End month earlier in the year, so one year is always borrowed here. Example:
            // 20/11/2019 to 05/02/2021 gives years 1, and since 5 < 20, months 2+12-1-11 = 2, with
            // days equal to the month-length lookup plus 5-20.
            dateDifference.diffYears = dateDifference.endYear - 1 - dateDifference.startYear;
            if (dateDifference.endDay < dateDifference.startDay) {
                dateDifference.diffMonths = dateDifference.endMonth + 12 - 1 -
                        dateDifference.startMonth;
                dateDifference.diffDays = DateDifference.daysInMonth(dateDifference.endMonth - 1,
                        dateDifference.endYear) + dateDifference.endDay - dateDifference.startDay;
            } else {
                // No day borrow: 10/11/2019 to 25/02/2021 gives months 2+12-11 = 3 and days 25-10
                // = 15.
                dateDifference.diffMonths = dateDifference.endMonth + 12 - dateDifference.startMonth;
                dateDifference.diffDays = dateDifference.endDay - dateDifference.startDay;
            }
        }
        int[] resultDate = new int[]{dateDifference.diffYears, dateDifference.diffMonths,
                dateDifference.diffDays};

        final int daysIn7 = 7;
        // When getDays reports zero, daysBetween runs first and getDays is read again for the week
        // split below.
        if (dateDifference.getDays() == 0) {
            dateDifference.daysBetween();
        }
        // Whole weeks and leftover days come from the same count, e.g. 17 days gives 2 weeks and 3
        // days.
        int weeksWith7 = dateDifference.getDays() / daysIn7;
        int remaining = dateDifference.getDays() % daysIn7;
        int[] resultWithWeek = new int[]{weeksWith7, remaining};

        // The total shown is daysBetween's return value, read separately from the getDays value
        // used for the weeks.
        int totalDays = dateDifference.daysBetween();

        // The empty-string prefix turns each int into text; passing a bare int to setText would be
        // taken as a string resource id.
        resultYear.setText("" + resultDate[0]);
        resultMonth.setText("" + resultDate[1]);
        resultDays.setText("" + resultDate[2]);
        moreWeekDaysText.setText(resultWithWeek[0] + " weeks " + resultWithWeek[1] +
                " days");
        moreDaysText.setText(totalDays + " days");
    }

    /**
     * Clears a date's three boxes and its weekday label only when that date is not pinned to
     * today, so a date filled with today survives a clear. The result views are reset to their
     * zero text in every case.
     */
    public void clearBtnClicked(View view) {
        if (!prefs.getBoolean("key_currDateStart", false)) {
            startFirstInput.getText().clear();
            startSecondInput.getText().clear();
            startThirdInput.getText().clear();
            startWeekDayText.setText("");
        }
        if (!prefs.getBoolean("key_currDateEnd", false)) {
            endFirstInput.getText().clear();
            endMiddleInput.getText().clear();
            endThirdInput.getText().clear();
            endWeekDayText.setText("");
        }
        resultYear.setText("00");
        resultMonth.setText("00");
        resultDays.setText("00");
        moreWeekDaysText.setText("0 weeks 0 days");
        moreDaysText.setText("0 days");
    }

    /**
     * One click handler for all four checkboxes, told apart by view id. Each case writes its flag
     * to prefs first, because fillCurrentDate, clearBtnClicked, calculateBtnClicked and the text
     * watchers read the flags from prefs, not from the boxes.
     */
    public void onCheckClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            case R.id.cb_today_start:
                if (checked) {
                    prefs.edit().putBoolean("key_currDateStart", true).apply();
                    // 2001 selects the start boxes in fillCurrentDate and updateWeekDay; 20002
                    // selects the end boxes.
                    fillCurrentDate(2001);
                } else {
                    prefs.edit().putBoolean("key_currDateStart", false).apply();
                    // Unchecking removes the filled-in date and returns focus to the first start
                    // box, ready for typing.
                    startFirstInput.getText().clear();
                    startSecondInput.getText().clear();
                    startThirdInput.getText().clear();
                    startFirstInput.requestFocus();
                }
                break;
            case R.id.cb_today_end:
                if (checked) {
                    prefs.edit().putBoolean("key_currDateEnd", true).apply();
                    fillCurrentDate(20002);
                } else {
                    prefs.edit().putBoolean("key_currDateEnd", false).apply();
                    endFirstInput.getText().clear();
                    endMiddleInput.getText().clear();
                    endThirdInput.getText().clear();
                    endFirstInput.requestFocus();
                }
                break;
            case R.id.cb_include_starDay:
                if (checked) {
                    prefs.edit().putBoolean("key_includeStart", true).apply();
                    // Recalculates only when the start date parses, so toggling the box with
                    // incomplete input shows no error toast.
                    int[] dateToCheck = parseDate(startFirstInput, startSecondInput, startThirdInput);
                    if (dateToCheck[0] == 11000){
                        return;
                    }
                    // The button view found here is only a placeholder argument, since
                    // calculateBtnClicked ignores its parameter.
                    calculateBtnClicked(findViewById(R.id.bt_calculate));
                } else {
                    prefs.edit().putBoolean("key_includeStart", false).apply();
                    int[] dateToCheck = parseDate(startFirstInput, startSecondInput, startThirdInput);
                    if (dateToCheck[0] == 11000){
                        return;
                    }
                    calculateBtnClicked(findViewById(R.id.bt_calculate));
                }
                break;
            case R.id.cb_include_endDay:
                if (checked) {
                    prefs.edit().putBoolean("key_includeEnd", true).apply();
                    // As with the include-start box, the new flag takes effect through a fresh
                    // calculation once the date check passes.
                    int[] dateToCheck = parseDate(startFirstInput, startSecondInput, startThirdInput);
                    if (dateToCheck[0] == 11000){
                        return;
                    }
                    calculateBtnClicked(findViewById(R.id.bt_calculate));
                } else {
                    prefs.edit().putBoolean("key_includeEnd", false).apply();
                    int[] dateToCheck = parseDate(startFirstInput, startSecondInput, startThirdInput);
                    if (dateToCheck[0] == 11000){
                        return;
                    }
                    calculateBtnClicked(findViewById(R.id.bt_calculate));
                }
                break;
        }
    }

    /**
     * Shifts a day/month/year triple by daysToAdd through a Calendar, so month and year roll over:
     * {1, 3, 2020} with -1 gives {29, 2, 2020}. The triple is joined as d/M/yyyy text and parsed
     * with the dd/MM/yyyy pattern, which accepts single-digit fields when parsing. Returns {day,
     * month, year}, with Calendar's zero-based month raised by one.
     */
    public final int[] addDays (int day, int month, int year, int daysToAdd){
        String dateInString = day + "/" + month + "/" + year;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(Objects.requireNonNull(sdf.parse(dateInString)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, daysToAdd);  // number of days to add
        int resultYear = c.get(Calendar.YEAR);
        int resultMonth = c.get(Calendar.MONTH) + 1;
        int resultDay = c.get(Calendar.DAY_OF_MONTH);
        return new int[]{resultDay, resultMonth, resultYear};
    }

    /**
     * Reads three boxes and returns {day, month, year} whatever the box order. It returns {11000}
     * when any box is empty, when neither the first nor the third box holds exactly four
     * characters, when the year is outside 1..9999 or the month outside 1..12, or when the day is
     * below 1 or above DateDifference.daysInMonth for that month and year.
     */
    public final int[] parseDate (final EditText box1, final EditText box2, final EditText box3) {
        final int invalidDate = 11000;
        final int min_year = 1;
        final int max_year = 9999;
        final int min_month = 1;
        final int max_month = 12;
        final int min_day = 1;
        int first = 0;
        int second = 0;
        int third = 0;

        String firstInput = box1.getText().toString();
        String secondInput = box2.getText().toString();
        String thirdInput = box3.getText().toString();

        if (firstInput.isEmpty() || secondInput.isEmpty() || thirdInput.isEmpty()) {
            return new int[]{invalidDate};
        }

        // The year sits in the first or third box depending on the format, so at least one of them
        // must be four characters long. For example, 5/3/20 is rejected before any number is
        // parsed.
        if (firstInput.length() != 4 && thirdInput.length() != 4) {
            return new int[]{invalidDate};
        }

        // Box contents are remapped by format. For 10002 the boxes 03, 15, 2020 give {15, 3,
        // 2020}; for 10003 the boxes 2020, 03, 15 give the same array.
        if (dateFormat == 10001) {
            first = Integer.parseInt(firstInput);
            second = Integer.parseInt(secondInput);
            third = Integer.parseInt(thirdInput);
        } else if (dateFormat == 10002) {
            first = Integer.parseInt(secondInput); //day
            second = Integer.parseInt(firstInput); //month
            third = Integer.parseInt(thirdInput); //year
        } else if (dateFormat == 10003) { //if yyyy/MM/dd
            first = Integer.parseInt(thirdInput); //day
            second = Integer.parseInt(secondInput); //month
            third = Integer.parseInt(firstInput); //year
        }
        // Checks run year, then month, then day, because the day limit needs a month and year that
        // have already passed their checks.
        if (third < min_year || third > max_year) {
            return new int[]{invalidDate};        }
        if (second < min_month || second > max_month) {
            return new int[]{invalidDate};        }
        if (first < min_day || first > DateDifference.daysInMonth(second, third)) {
            return new int[]{invalidDate};
        }
            return new int[]{first, second, third};
    }

    public void hideKeyboard() {
        // Hide the soft keyboard if a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.
                    INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Writes today into the start boxes (2001) or end boxes (20002) in the current format's order;
     * any other constant writes nothing. Day and month are zero-padded, so 5 March gives 05 and
     * 03. Once the text watchers are attached, each setText fires them, which refreshes the
     * weekday label and may move focus.
     */
    public final void fillCurrentDate (final int currDateConstant) {
        Calendar c = Calendar.getInstance();
        String resultYear;
        String resultMonth;
        String resultDay;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            resultDay = "0" + day;
        } else {resultDay = "" + day;}
        if (month < 10) {
            resultMonth = "0" + month;
        } else {resultMonth = "" + month;}
        resultYear = "" + year;

        if (currDateConstant == 2001){
            if (dateFormat == 10001){
                startFirstInput.setText(resultDay);
                startSecondInput.setText(resultMonth);
                startThirdInput.setText(resultYear);
            } else if (dateFormat == 10002){
                startFirstInput.setText(resultMonth);
                startSecondInput.setText(resultDay);
                startThirdInput.setText(resultYear);
            } else if (dateFormat == 10003){
                startFirstInput.setText(resultYear);
                startSecondInput.setText(resultMonth);
                startThirdInput.setText(resultDay);
            }
        } else if (currDateConstant == 20002){
            if (dateFormat == 10001){
                endFirstInput.setText(resultDay);
                endMiddleInput.setText(resultMonth);
                endThirdInput.setText(resultYear);
            } else if (dateFormat == 10002){
                endFirstInput.setText(resultMonth);
                endMiddleInput.setText(resultDay);
                endThirdInput.setText(resultYear);
            } else if (dateFormat == 10003){
                endFirstInput.setText(resultYear);
                endMiddleInput.setText(resultMonth);
                endThirdInput.setText(resultDay);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before prefs is read and before applyDateFormat runs, because
        // applyDateFormat sets hints on them and may fill them.
        setContentView(R.layout.activity_main);

        resultYear = findViewById(R.id.tv_resultYear);
        resultMonth = findViewById(R.id.tv_resultMonth);
        resultDays = findViewById(R.id.tv_resultDays);
        moreDaysText = findViewById(R.id.tv_more_days);
        moreWeekDaysText = findViewById(R.id.tv_more_weekDays);
        startWeekDayText = findViewById(R.id.tv_weekDay_start);
        endWeekDayText = findViewById(R.id.tv_weekDay_end);

        startFirstInput = findViewById(R.id.et_left_start);
        startSecondInput = findViewById(R.id.et_middle_start);
        startThirdInput = findViewById(R.id.et_right_start);
        endFirstInput = findViewById(R.id.et_left_end);
        endMiddleInput = findViewById(R.id.et_middle_end);
        endThirdInput = findViewById(R.id.et_right_end);
        includeStartDayBox = findViewById(R.id.cb_include_starDay);
        todayStartBox = findViewById(R.id.cb_today_start);
        includeEndDayBox = findViewById(R.id.cb_include_endDay);
        todayEndBox = findViewById(R.id.cb_today_end);

        formatButton = findViewById(R.id.bt_dateFormat);

        // prefs must be set before applyDateFormat, which reads key_dateFormat from it.
        prefs = getPreferences(Context.MODE_PRIVATE);
        applyDateFormat();
        if (prefs.getBoolean("key_currDateStart", false)){
            todayStartBox.setChecked(true);
            int currDate = 2001;
            fillCurrentDate(currDate);
            // updateWeekDay is called by hand here because the text watchers are only attached
            // further down, so this fill triggers no watcher.
            updateWeekDay(currDate);
        } else {
            todayStartBox.setChecked(false);
        }

        if (prefs.getBoolean("key_currDateEnd", false)){
            todayEndBox.setChecked(true);
            int currDate = 20002;
            fillCurrentDate(currDate);
            updateWeekDay(currDate);
        } else {
            todayEndBox.setChecked(false);
        }

        if (prefs.getBoolean("key_includeStart", false)) {
            includeStartDayBox.setChecked(true);
        } else {
            includeStartDayBox.setChecked(false);
        }

        // key_includeEnd defaults to true here, the same default calculateBtnClicked uses, so the
        // checkbox and the calculation agree on a fresh install.
        if (prefs.getBoolean("key_includeEnd", true)) {
            includeEndDayBox.setChecked(true);
        } else {
            includeEndDayBox.setChecked(false);
        }

        // Watchers are attached after the initial fills, so those fills neither move focus nor
        // hide the keyboard during setup.
        attachInputWatcher(startFirstInput);
        attachInputWatcher(endFirstInput);

        attachInputWatcher(startSecondInput);
        attachInputWatcher(endMiddleInput);

        attachInputWatcher(startThirdInput);
        attachInputWatcher(endThirdInput);

        // Rate dialog: set up the singleton and its prompt conditions
        if (RatePrompt.instance == null) {
            synchronized (RatePrompt.class) {
                // Checked again inside the lock so that two threads passing the outer check cannot
                // both create an instance.
                if (RatePrompt.instance == null) {
                    RatePrompt.instance = new RatePrompt(this);
                }
            }
        }
        RatePrompt rater = RatePrompt.instance;
        // These fields are assigned on every onCreate, replacing whatever the shared instance held
        // before.
        rater.installDays = 3;
        rater.launchTimes = 10;
        rater.remindInterval = 3;
        rater.options.showNeutralButton = true;

        // Store the first launch time and count this launch
        if (rater.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getLong("android_rate_install_date", 0L) == 0L) {
            // The install time is written only while the stored value is still 0, so it keeps the
            // first launch's time.
            SharedPreferences.Editor installEditor = rater.context
                    .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
            installEditor.putLong("android_rate_install_date", new Date().getTime());
            installEditor.apply();
        }
        // Each onCreate adds one to the stored launch count, so a recreated activity counts as
        // another launch.
        int launchTimes = rater.context
                .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = rater.context
                .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();

        // The prompt shows when forced by alwaysShow. Otherwise the user must still accept
        // prompts, the launch count must reach launchTimes (10 here), and both the install-date
        // and remind-interval checks must pass against installDays and remindInterval (3 each).
        if (rater.alwaysShow
                || (rater.context
                        .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getBoolean("android_rate_is_agree_show_dialog", true)
                && rater.context
                        .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getInt("android_rate_launch_times", 0) >= rater.launchTimes
                && RatePrompt.hasDaysPassed(rater.context
                        .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getLong("android_rate_install_date", 0L), rater.installDays)
                && RatePrompt.hasDaysPassed(rater.context
                        .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getLong("android_rate_remind_interval", 0L), rater.remindInterval))) {
            // The dialog is skipped for an activity that is already finishing.
            if (!isFinishing()) {
                RateDialogOptions options = rater.options;
                int sdk = Build.VERSION.SDK_INT;
                // Lollipop API levels get a custom dialog style; other versions pass 0, which
                // leaves the builder on its default theme.
                AlertDialog.Builder rateBuilder = new AlertDialog.Builder(this,
                        sdk == Build.VERSION_CODES.LOLLIPOP
                                || sdk == Build.VERSION_CODES.LOLLIPOP_MR1
                                ? R.style.CustomLollipopDialogStyle : 0);
                String message = options.messageText;
                // Each text uses the options' literal string when it is set and falls back to its
                // resource id when it is null; the title and button labels follow the same rule.
                rateBuilder.setMessage(message == null ? getString(options.messageResId) : message);
                if (options.showTitle) {
                    String title = options.titleText;
                    rateBuilder.setTitle(title == null ? getString(options.titleResId) : title);
                }
                rateBuilder.setCancelable(options.cancelable);
                String positiveText = options.positiveText;
                // Positive, neutral and negative buttons get RateButtonListener,
                // LaterButtonListener and NoButtonListener. The neutral button was switched on
                // above through showNeutralButton; the negative one depends on the options' own
                // setting.
                rateBuilder.setPositiveButton(positiveText == null
                                ? getString(options.positiveTextResId) : positiveText,
                        new RateButtonListener(options, this, null));
                if (options.showNeutralButton) {
                    String neutralText = options.neutralText;
                    rateBuilder.setNeutralButton(neutralText == null
                                    ? getString(options.neutralTextResId) : neutralText,
                            new LaterButtonListener(this, null));
                }
                if (options.showNegativeButton) {
                    String negativeText = options.negativeText;
                    rateBuilder.setNegativeButton(negativeText == null
                                    ? getString(options.negativeTextResId) : negativeText,
                            new NoButtonListener(this, null));
                }
                rateBuilder.create().show();
            }
        }

        // key_just_installed defaults to true, so the format chooser opens on the first launch;
        // the flag is then cleared so later launches skip it.
        if (prefs.getBoolean("key_just_installed", true)) {
            setFormatButtonClicked(formatButton);
            prefs.edit().putBoolean("key_just_installed", false).apply();
        }



        // The ad SDK is initialized before the banner is created, added to ad_container and asked
        // to load.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.ad_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_menu, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        // About opens AboutActivity, share sends a plain-text message, and remove_ads opens a
        // store listing; other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.about:
                Intent startNewActivity = new Intent(this, AboutActivity.class);
                startActivity(startNewActivity);
                return true;
            case R.id.share:
                String shareText = "I'm using this app. This app adds, subtracts days from a " +
                        "date. Download Link: \n : https://play.google.com/store/apps/details?id=" +
                        getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);

                // The chooser starts only when some app can handle ACTION_SEND, so no
                // ActivityNotFoundException is raised when none can.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(intent,
                            "Share app download link"));
                }
                return true;
            case R.id.remove_ads:
                String adFreeListingUrl = "https://play.google.com/store/apps/details?id="
                        + "com.example.datecaldifferencebetweentwodatesadfree";
                // The store app is tried first by package name; if no activity handles that
                // intent, the same address opens through a plain ACTION_VIEW.
                try {
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                    storeIntent.setData(Uri.parse(adFreeListingUrl));
                    storeIntent.setPackage("com.android.vending");
                    startActivity(storeIntent);
                } catch (ActivityNotFoundException e1) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(adFreeListingUrl)));
                }
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers an activity
        // destroyed before adView was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the three format choices. The tapped index maps to 10001, 10002 or 10003 in
     * key_dateFormat, and applyDateFormat applies it at once. Dismissing the dialog leaves the
     * stored format unchanged.
     */
    public void setFormatButtonClicked (View view){
        final String[] dateFormatList = {"date/month/year  (dd/mm/yyyy)",
                "month/date/year  (mm/dd/yyyy)", "year/month/date  (yyyy/mm/dd)"};

        // builder1 is the appcompat dialog builder: a title, then the item list with its click
        // listener.
        androidx.appcompat.app.AlertDialog.Builder builder1 =
                new androidx.appcompat.app.AlertDialog.Builder(this);
        builder1.setTitle("What is your Date Format?");
        builder1.setItems(dateFormatList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) { // "date/month/year  (dd/mm/yyyy)",
                    prefs.edit().putInt("key_dateFormat", 10001).apply();
                    applyDateFormat();
                } else if (which == 1) { // "month/date/year  (mm/dd/yyyy)",
                    prefs.edit().putInt("key_dateFormat", 10002).apply();
                    applyDateFormat();
                } else if (which == 2) { // "year/month/date  (yyyy/mm/dd)"
                    prefs.edit().putInt("key_dateFormat", 10003).apply();
                    applyDateFormat();
                }
            }
        });
        builder1.create().show();
    }

    /**
     * Loads the stored format into dateFormat, using 10001 when none is stored. It relabels the
     * format button and box hints to match, then refills any date pinned to today so its parts
     * move to the new box order. Dates typed by hand keep their text.
     */
    public final void applyDateFormat (){
        dateFormat = prefs.getInt("key_dateFormat", 10001);
        if (dateFormat == 10001){
            formatButton.setText("dd/mm/yyyy");
            startFirstInput.setHint("dd");
            startSecondInput.setHint("mm");
            startThirdInput.setHint("yyyy");
            endFirstInput.setHint("dd");
            endMiddleInput.setHint("mm");
            endThirdInput.setHint("yyyy");
        } else if (dateFormat == 10002){
            formatButton.setText("mm/dd/yyyy");
            startFirstInput.setHint("mm");
            startSecondInput.setHint("dd");
            startThirdInput.setHint("yyyy");
            endFirstInput.setHint("mm");
            endMiddleInput.setHint("dd");
            endThirdInput.setHint("yyyy");
        } else if (dateFormat == 10003){
            formatButton.setText("yyyy/mm/dd");
            startFirstInput.setHint("yyyy");
            startSecondInput.setHint("mm");
            startThirdInput.setHint("dd");
            endFirstInput.setHint("yyyy");
            endMiddleInput.setHint("mm");
            endThirdInput.setHint("dd");
        }

        if (prefs.getBoolean("key_currDateStart", false)){
            int currDate = 2001;
            fillCurrentDate(currDate);
        }
        if (prefs.getBoolean("key_currDateEnd", false)){
            int currDate = 20002;
            fillCurrentDate(currDate);
        }
    }

    /**
     * Shows the weekday of the start date (2001) or, for any other value, the end date under that
     * row's boxes.
     */
    public final void updateWeekDay (final int currDate) {
        EditText box1, box2, box3;
        if (currDate == 2001) {
            box1 = startFirstInput;
            box2 = startSecondInput;
            box3 = startThirdInput;
        } else {
            box1 = endFirstInput;
            box2 = endMiddleInput;
            box3 = endThirdInput;
        }
        int[] dateToday = parseDate(box1, box2, box3);
        // An incomplete or invalid date returns here and leaves the previous weekday text in
        // place.
        if (dateToday[0] == 11000) {
            return;
        }
        // The date is rebuilt as d/M/yyyy text, parsed with dd/MM/yyyy, then formatted with EEEE
        // in US English, so 15/3/2020 shows Sunday.
        String concatToday = dateToday[0] + "/" + dateToday[1] + "/" + dateToday[2];
        Date date = null;
        try {
            date = new SimpleDateFormat("dd/MM/yyyy",
                    Locale.US).parse(concatToday);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String dayOfWeek = "";
        if(date!=null){
            dayOfWeek = new SimpleDateFormat("EEEE", Locale.US).format(date);

        }
        if (currDate == 2001) {
            startWeekDayText.setText(dayOfWeek);
        } else {
            endWeekDayText.setText(dayOfWeek);
        }
    }

    /**
     * One watcher body serves all six boxes and branches on the box id. After each edit it moves
     * focus to the next box once the field is complete or cannot grow into a valid value, then
     * refreshes that date's weekday label. Only onTextChanged does any work.
     */
    public final void attachInputWatcher (final EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (input.getId() == R.id.et_left_start) {
                    if (dateFormat == 10001) { // "date/month/year  (dd/mm/yyyy)"
                        if (charSequence.length() == 2){
                            startSecondInput.requestFocus();
                        } else if (charSequence.length() == 1) {
                            // No day starts with a single digit above 3, so typing 5 means day 5
                            // and focus moves on at once.
                            if (Integer.parseInt(charSequence.toString()) > 3){
                                startSecondInput.requestFocus();
                            }
                        }
                    } else if (dateFormat == 10002) { // "month/date/year  (mm/dd/yyyy)"
                        if (charSequence.length() == 2){
                            startSecondInput.requestFocus();
                        }
                        if (charSequence.length() == 1) {
                            // A first month digit above 1 can only be a one-digit month, e.g. 4,
                            // so focus moves on.
                            if (Integer.parseInt(charSequence.toString()) > 1){
                                startSecondInput.requestFocus();
                            }
                        }
                    } else { // "year/month/date  (yyyy/mm/dd)"
                        if (charSequence.length() == 4) {
                            startSecondInput.requestFocus();
                        }
                    }
                    int currDate = 2001; //cb_today_start
                    updateWeekDay(currDate);
                }
                if (input.getId() == R.id.et_middle_start) {
                    if (dateFormat == 10001) { // "date/month/year  (dd/mm/yyyy)"
                        if (charSequence.length() == 2) {
                            startThirdInput.requestFocus();
                        } else if (charSequence.length() == 1){
                            if (Integer.parseInt(charSequence.toString()) > 1){
                                startThirdInput.requestFocus();
                            }
                        }
                    } else if (dateFormat == 10002) { // "month/date/year  (mm/dd/yyyy)"
                        if (charSequence.length() == 2){
                            startThirdInput.requestFocus();
                        } else if (charSequence.length() == 1){
                            if (Integer.parseInt(charSequence.toString()) > 3){
                                startThirdInput.requestFocus();
                            }
                        }
                    } else { // "year/month/date  (yyyy/mm/dd)"
                        if (charSequence.length() == 2){
                            startThirdInput.requestFocus();
                        } else if (charSequence.length() == 1){
                            if (Integer.parseInt(charSequence.toString()) > 1){
                                startThirdInput.requestFocus();
                            }
                        }
                    }
                    int currDate = 2001;
                    updateWeekDay(currDate);
                }
                if (input.getId() == R.id.et_right_start) {
                    // When the start year is complete, focus goes to the end date. If the end is
                    // pinned to today, the keyboard is hidden instead, since nothing is left to
                    // type.
                    if (dateFormat == 10001 ){ // "date/month/year  (dd/mm/yyyy)"
                        if (charSequence.length() == 4) {
                            if (!prefs.getBoolean("key_currDateEnd", false)){
                                endFirstInput.requestFocus();
                            } else {
                                hideKeyboard();
                            }
                        }
                    } else if (dateFormat == 10002) { // "month/date/year  (mm/dd/yyyy)"
                        if (charSequence.length() == 4) {
                            if (!prefs.getBoolean("key_currDateEnd", false)){
                                endFirstInput.requestFocus();
                            } else {
                                hideKeyboard();
                            }
                        }
                    } else { // "year/month/date  (yyyy/mm/dd)"
                        // In year/month/date order the last start box is the day, so it is
                        // complete at two digits, or at one digit above 3.
                        if (charSequence.length() == 2){
                            if (!prefs.getBoolean("key_currDateEnd", false)){
                                endFirstInput.requestFocus();
                            } else {
                                hideKeyboard();
                            }
                        } else if (charSequence.length() == 1) {
                            if (Integer.parseInt(charSequence.toString()) > 3){
                                if (!prefs.getBoolean("key_currDateEnd", false)){
                                    endFirstInput.requestFocus();
                                } else {
                                    hideKeyboard();
                                }
                            }
                        }
                    }
                    int currDate = 2001;
                    updateWeekDay(currDate);
                }

                if (input.getId() == R.id.et_left_end) {
                    if (dateFormat == 10001){ // "date/month/year  (dd/mm/yyyy)"
                        if (charSequence.length() == 2) {
                            endMiddleInput.requestFocus();
                        } else if (charSequence.length() == 1) {
                            if (Integer.parseInt(charSequence.toString()) > 3){
                                endMiddleInput.requestFocus();
                            }
                        }
                    } else if (dateFormat == 10002) { // "month/date/year  (mm/dd/yyyy)"
                        if (charSequence.length() == 2) {
                            endMiddleInput.requestFocus();
                        }
                        if (charSequence.length() == 1) {
                            if (Integer.parseInt(charSequence.toString()) > 1){
                                endMiddleInput.requestFocus();
                            }
                        }
                    } else { // "year/month/date  (yyyy/mm/dd)"
                        if (charSequence.length() == 4) {
                            endMiddleInput.requestFocus();
                        }
                    }
                    int currDate = 20002;
                    updateWeekDay(currDate);
                }
                if (input.getId() == R.id.et_middle_end) {
                    if (dateFormat == 10001) { // "date/month/year  (dd/mm/yyyy)"
                        if (charSequence.length() == 2){
                            endThirdInput.requestFocus();
                        } else if (charSequence.length() == 1) {
                            if (Integer.parseInt(charSequence.toString()) > 1){
                                endThirdInput.requestFocus();
                            }
                        }
                    } else if (dateFormat == 10002) { // "month/date/year  (mm/dd/yyyy)"
                        if (charSequence.length() == 2){
                            endThirdInput.requestFocus();
                        } else if (charSequence.length() == 1) {
                            if (Integer.parseInt(charSequence.toString()) > 3){
                                endThirdInput.requestFocus();
                            }
                        }
                    } else { // "year/month/date  (yyyy/mm/dd)"
                        if (charSequence.length() == 2){
                            endThirdInput.requestFocus();
                        } else if (charSequence.length() == 1) {
                            if (Integer.parseInt(charSequence.toString()) > 1){
                                endThirdInput.requestFocus();
                            }
                        }
                    }
                    int currDate = 20002;
                    updateWeekDay(currDate);
                }
                // The last end box finishes input: the keyboard is hidden once the year reaches
                // four digits or, in year-first order, once the day is complete.
                if (input.getId() == R.id.et_right_end) {
                    if (dateFormat == 10001) { // "date/month/year  (dd/mm/yyyy)"
                        if (charSequence.length() == 4) {
                            hideKeyboard();
                        }
                    } else if (dateFormat == 10002) { // "month/date/year  (mm/dd/yyyy)"
                        if (charSequence.length() == 4) {
                            hideKeyboard();
                        }
                    } else { // "year/month/date  (yyyy/mm/dd)"
                        if (charSequence.length() == 2){
                            hideKeyboard();
                        } else if (charSequence.length() == 1){
                            if (Integer.parseInt(charSequence.toString()) > 3){
                                hideKeyboard();
                            }
                        }
                    }
                    int currDate = 20002;
                    updateWeekDay(currDate);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
