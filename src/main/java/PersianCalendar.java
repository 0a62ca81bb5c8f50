/**
 * Converts a Gregorian date to the Iranian (Solar Hijri) calendar and holds
 * the name and month-length tables used by the calendar screens.
 */

public final class PersianCalendar
{

  /**
   * Holds the Gregorian date.
   */
  int year, month, day;
  
  public static final String[] persianWeekdayNames = {"\u00ed\u02dc\u00d4\u00e4\u00c8\u00e5", "\u00cf\u00e6\u00d4\u00e4\u00c8\u00e5",
          "\u00d3\u00e5 \u00d4\u00e4\u00c8\u00e5", "?\u00e5\u00c7\u00d1 \u00d4\u00e4\u00c8\u00e5",
          "?\u00e4\u00cc\u00d4\u00e4\u00c8\u00e5", "\u00cc\u00e3\u00da\u00e5", "\u00d4\u00e4\u00c8\u00e5"};
  
  public static final String[] englishWeekdayNames = {"Sa", "Su", "Mo", "Tu", "We", "Th", "Fr"};
  
  public static final String[] monthNames = {"Farvardin","Ordibehesht","Khordad","Tir","Mordad","Shahrivar","Mehr","Aban","Azar","Dey","Bahman","Esfand"};
  
  /**
   * Persian month lengths; the last month has 29 days unless monthLength says otherwise.
   */
  public static final int[] monthDays 	   = {31,31,31,31,31,31,30,30,30,30,30,29};
  
  
  static {
    // Tables built here are not referenced anywhere
    String[] weekdayLetters = {"?", "\u00cf", "\u00d3", "?", "?", "\u00cc", "\u00d4"};
    String[] persianMonthNames = {"\u00dd\u00d1\u00e6\u00d1\u00cf?\u00e4", "\u00c7\u00d1\u00cf?\u00c8\u00e5\u00d4\u00ca",
            "\u00ce\u00d1\u00cf\u00c7\u00cf", "\u00ca?\u00d1", "\u00e3\u00d1\u00cf\u00c7\u00cf",
            "\u00d4\u00e5\u00d1?\u00e6\u00d1", "\u00e3\u00e5\u00d1", "\u00c2\u00c8\u00c7\u00e4",
            "\u00c2\u00d0\u00d1", "\u00cf?", "\u00c8\u00e5\u00e3\u00e4", "\u00c7\u00d3\u00dd\u00e4\u00cf"};
    int[] gregorianMonthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
  }

/**
 * Creates a <code>PersianCalendar</code> from a Gregorian date.
 * @param iy Gregorian year
 * @param im Gregorian month (1..12)
 * @param id Gregorian day of month
 */

public PersianCalendar(int iy, int im, int id)
{
  year = iy;
  month = im;
  day = id;
}

/**
 * The last month gets 30 days when year % 4 == 3. Month must be 1..12 or the table lookup throws.
 */
public static int monthLength(int year, int month) {
	
  if (month == 12 && year % 4 == 3) return 30;
  else return monthDays[month-1];
}

/**
 * Returns the Persian year, month and day as strings; month and day are
 * padded to two digits.
 */
public final String[] format(){
    
    int plus = 0;
    
	String[] p = new String[3];

	// plus is the offset added to the Gregorian day to reach the Persian day.
	if (month == 1) plus = 10;
	if (month == 5) plus = 10;
	if (month == 6) plus = 10;
	if (month == 2) plus = 11;
	if (month == 4) plus = 11;
	if (month == 3) plus = 9;
	if (month == 7) plus = 9;
	if (month == 8) plus = 9;
	if (month == 9) plus = 9;
	if (month == 11) plus = 9;
	if (month == 12) plus = 9; 
	if (month == 10) plus = 8;
	
	
	
	
	
	
	// Gregorian leap years add a day from March on.
	if (year % 4 == 0 && month>2) plus++;

	int lastMonthDays;
	
	// After a leap year the last Persian month has 30 days, and Gregorian months 1..3 are one day
	// further on.
	if ((year - 1) % 4 == 0) {lastMonthDays = 30; if (month <= 3) plus++;}
	else {lastMonthDays = 29;}

	int py = year - 622;

	// Shifts the month by nine and wraps. Gregorian month 1 gives 10; month 4 gives 13, which
	// becomes 1 and starts the next Persian year.
	int pm = month + 9;
	if (pm > 12) {pm -= 12; py++;}

	int pd = day + plus;

	// Determine month length => 31 for first 6 months, 30 for next 5;
	// 29 or 30 for last month
	int monthd = pm<=6? 31 : pm>6 && pm<12 ? 30 : lastMonthDays;
	// day is at most 31 and plus at most 12, so one subtraction is enough. monthd is the length of
	// month pm before this step.
	if (pd > monthd) {pd -= monthd; pm++;}
	if (pm > 12) {pm -= 12; py++;}
	
	// Month and day get a leading zero.
	p[0] = Integer.toString(py);
	p[1] = pm >= 10 ? Integer.toString(pm) : new StringBuffer().append("0").append(Integer.toString(pm).charAt(0)).toString();
	
	p[2] = pd >= 10 ? Integer.toString(pd) : new StringBuffer().append("0").append(Integer.toString(pd).charAt(0)).toString();
		
    return p;
  }


/**
 * Normalize week day value.
 * @param i Week day value to normalize
 * @return normalized week-day value in the range 1..7
 */

  public static int normalizeWeekday(int i) {
    // Java's % keeps the sign: -3 % 7 is -3, which becomes 4. Multiples of 7 map to 7, so results
    // are 1..7.
    int ret = i%7;
    if (ret==0) ret = 7;
    if (ret < 0) ret += 7;
    return ret;
  }
  
  // Maps java.util.Calendar's DAY_OF_WEEK to a Saturday-first index (Saturday = 1)
  public static int weekdayValue(int i) {
	// Sunday (1) maps to 2 and Saturday (7) to 1. Anything outside 1..7 returns -1.
	if (i == 1) return 2;
	if (i == 2) return 3;
	if (i == 3) return 4;
	if (i == 4) return 5;
	if (i == 5) return 6;
	if (i == 6) return 7;
	if (i == 7) return 1;
	return -1;
  }

}
