/*
 * Checks PersianCalendar's Gregorian-to-Persian conversion, its month lengths and its weekday
 * wrapping against fixed values.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersianCalendarTest {
    private static String persian(int year, int month, int day) {
        String[] p = new PersianCalendar(year, month, day).format();
        return p[0] + "/" + p[1] + "/" + p[2];
    }

    @Test
    public void formatsGregorianDatesAsTheirPersianDates() {
        assertEquals("1405/09/26", persian(2026, 12, 17));
        // These pairs straddle the Persian new year: day 30 of the twelfth month of 1399 then
        // 1400/01/01, and day 29 in 1402 then 1403/01/01.
        assertEquals("1399/12/30", persian(2021, 3, 20));
        assertEquals("1400/01/01", persian(2021, 3, 21));
        assertEquals("1402/12/29", persian(2024, 3, 19));
        assertEquals("1403/01/01", persian(2024, 3, 20));
        assertEquals("1403/10/12", persian(2025, 1, 1));
        assertEquals("1386/07/09", persian(2007, 10, 1));
    }

    @Test
    public void givesMonthLengths() {
        // The twelfth month has 30 days in 1403 but 29 in 1402, while months 1 and 7 give 31 and
        // 30.
        assertEquals(30, PersianCalendar.monthLength(1403, 12));
        assertEquals(29, PersianCalendar.monthLength(1402, 12));
        assertEquals(31, PersianCalendar.monthLength(1402, 1));
        assertEquals(30, PersianCalendar.monthLength(1402, 7));
    }

    @Test
    public void numbersWeekdaysFromSaturday() {
        // normalizeWeekday wraps any int into 1 to 7, with 0 and 7 both giving 7, and weekdayValue
        // gives -1 for 0, which is outside that range.
        assertEquals(7, PersianCalendar.normalizeWeekday(0));
        assertEquals(7, PersianCalendar.normalizeWeekday(7));
        assertEquals(4, PersianCalendar.normalizeWeekday(-3));
        assertEquals(2, PersianCalendar.normalizeWeekday(9));
        assertEquals(2, PersianCalendar.weekdayValue(1));
        assertEquals(1, PersianCalendar.weekdayValue(7));
        assertEquals(-1, PersianCalendar.weekdayValue(0));
    }
}
