/*
 * Checks DateDifference on fixed dates: day counts across month, year and leap boundaries, that
 * each daysBetween call counts again from zero and leaves its answer for getDays, and the century
 * rule for leap years.
 */
package app.datecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateDifferenceTest {
    private static int days(int d1, int m1, int y1, int d2, int m2, int y2) {
        return new DateDifference(d1, m1, y1, d2, m2, y2).daysBetween();
    }

    @Test
    public void daysBetweenCountsAcrossMonthYearAndLeapBoundaries() {
        assertEquals(0, days(5, 5, 2020, 5, 5, 2020));
        // February 2020 is a leap month, so 1 February to 1 March is 29 days.
        assertEquals(29, days(1, 2, 2020, 1, 3, 2020));
        assertEquals(3, days(30, 12, 2023, 2, 1, 2024));
        // 1900 is not a leap year, so 1899 to 1901 is 365 + 365 = 730, while 2000 is one, so the
        // next span is 731.
        assertEquals(730, days(1, 1, 1899, 1, 1, 1901));
        assertEquals(731, days(1, 1, 1999, 1, 1, 2001));
    }

    @Test
    public void daysBetweenStartsAfreshOnEachCallAndFeedsGetDays() {
        DateDifference difference = new DateDifference(30, 12, 2023, 2, 1, 2024);
        assertEquals(0, difference.getDays());
        // This first answer is thrown away; if counts built up across calls, the next call would
        // give 6, not 3.
        difference.daysBetween();
        assertEquals(3, difference.daysBetween());
        assertEquals(3, difference.getDays());
    }

    @Test
    public void isLeapYearFollowsTheCenturyRule() {
        assertTrue(DateDifference.isLeapYear(2024));
        assertFalse(DateDifference.isLeapYear(2023));
        assertFalse(DateDifference.isLeapYear(1900));
        assertTrue(DateDifference.isLeapYear(2000));
    }
}
