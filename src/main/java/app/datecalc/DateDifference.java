/*
 * Counts the days from a start date to an end date, each given as day, month and year, under the
 * Gregorian leap-year rule. The constructor stores both dates, daysBetween() builds dayCount from
 * daysInMonth() and isLeapYear(), and getDays() reads that count back.
 */
package app.datecalc;

public class DateDifference {
    public int diffYears = 0;
    public int diffMonths = 0;
    public int diffDays = 0;
    public int startDay;
    public int startMonth;
    public int startYear;
    public int endDay;
    public int endMonth;
    public int endYear;
    public int dayCount = 0;

    public DateDifference(int d1, int m1, int y1,
                          int d2, int m2, int y2) {
        this.startDay = d1;
        this.startMonth = m1;
        this.startYear = y1;
        this.endDay = d2;
        this.endMonth = m2;
        this.endYear = y2;
    }

    /** The count that daysBetween() last filled; 0 before it runs. */
    public int getDays() {
        return dayCount;
    }

    /**
     * Months are 1-based, and any month number other than 2, 4, 6, 9 or 11 yields 31.
     */
    public static int daysInMonth(int month, int year) {

        if (month == 2) {
            if (isLeapYear(year)) {
                return 29;
            } else {
                return 28;
            }
        } else if (month == 4 || month == 6
                || month == 9 || month == 11) {
            return 30;
        } else {
            return 31;
        }
    }

    public static boolean isLeapYear(int y)
    {
        boolean leap;
        // Century years must divide by 400, so 1900 gives false and 2000 gives true, while 2024 is
        // true through the divide-by-4 branch.
        if (y % 100 != 0) {
            leap = (y % 4 == 0);
        } else {
            leap = (y % 400 == 0);
        }
        return leap;
    }

    public int daysBetween() {
        // Reset so that repeated calls don't add onto an earlier count.
        dayCount = 0;
        if ((endYear == startYear) && (endMonth == startMonth)) {
            dayCount += (endDay - startDay);
        } else if ((endYear == startYear)
                && (endMonth > startMonth)) {
            // Same year: add the rest of the start month, then the whole months between, then the
            // end day, so 30 Jan to 2 Mar 2023 gives 1 + 28 + 2 = 31.
            dayCount += (daysInMonth(startMonth, startYear)
                    - startDay);
            // iterate through month
            for (int index = startMonth + 1; index < endMonth; index++)
            {
                dayCount += (daysInMonth(index, startYear));
            }
            dayCount += endDay;
        } else {
            // Different years: add the rest of the start year, then whole years, then the end
            // year's months and day, so 31 Dec 2023 to 1 Jan 2025 gives 0 + 366 + 1 = 367.
            dayCount += (daysInMonth(startMonth, startYear)
                    - startDay);
            // iterate through month till end of startYear
            for (int index = startMonth + 1; index <= 12; index++) {
                dayCount += (daysInMonth(index, startYear));
            }
            // iterate through years
            for ( int index = startYear + 1; index < endYear; index++)
            {
                if (isLeapYear(index)) {
                    dayCount += 366;
                } else {
                    dayCount += 365;
                }
            }
            // iterate through month of endYear
            for (int index = 1; index < endMonth; index++) {
                dayCount += (daysInMonth(index, endYear));
            }
            dayCount += endDay;
        }
        return dayCount;

    }
}
