/*
 * Draws one month of the Solar Hijri calendar as a grid on a Canvas, starting from the month that
 * holds today's system date. The constructor converts the date with PersianCalendar and works out
 * the weekday of the month's first day. It keeps both the shown month and today's month in the
 * outer MIDlet's fields. The inner canvas reads these fields when painting. Key presses and the
 * Today command change them and then request a repaint.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Persian calendar MIDlet that draws the current month as a grid.
 */
public class GraphCal extends MIDlet {

	private Display display = Display.getDisplay(this);
	// Main canvas
	private CalendarCanvas calendarCanvas = new CalendarCanvas(this);
	// Day of week of the month's first day
	private int firstWeekday;
	// Days in this month
	private int daysInMonth;
	// Today
	private int today;
	/**
	 * Set once in the constructor and never changed, so the Today command can restore them and
	 * keyPressed can tell whether today's month is on screen.
	 */
	private int todayYear, todayMonth, todayDay;
	// Selected Date
	private int year, month, day;
	
	// First weekday of the current month, restored by the Today command
	private int startWeekday;
	
	// Name of the displayed month
	private String monthName;
	
	/**
	 * Constructor
	 */
	public GraphCal() {
		// First, initializing with the current time
        Calendar c = Calendar.getInstance();
        int sysYear = c.get(Calendar.YEAR);
        int sysMonth =  c.get(Calendar.MONTH) + 1;
        int sysDay = c.get(Calendar.DAY_OF_MONTH);
        // weekdayValue gives a Saturday-first index: Sunday (1) becomes 2 and Saturday (7) becomes
        // 1.
        int sysWeekday = PersianCalendar.weekdayValue(c.get(Calendar.DAY_OF_WEEK));
        
        // Convert to persian
        PersianCalendar p = new PersianCalendar(sysYear, sysMonth, sysDay);
        String[] date = p.format();
        year = Integer.parseInt(date[0]);
        month = Integer.parseInt(date[1]);
        day = Integer.parseInt(date[2]);
        daysInMonth = PersianCalendar.monthLength(year, month);
        
        // Determine the week day of the first day of the month
        if (sysDay > day) c.set(Calendar.DAY_OF_MONTH, sysDay - day + 1);
        else {
            c.set(Calendar.MONTH, sysMonth - 1);
            c.set(Calendar.DAY_OF_MONTH, day - sysDay - 1);
        }
        // Steps back (day - 1) days from today's weekday. For example, Persian day 10 on a Monday
        // (3) gives 3 - 3 + 1 = 1, which is Saturday. A result of 0 or below wraps into 1..7.
        startWeekday = PersianCalendar.normalizeWeekday(sysWeekday - (day % 7) + 1);
        firstWeekday = startWeekday;
        // today is the day number to highlight; keyPressed sets it to -1 when another month is
        // shown.
        today = day;
        todayYear = year;
        todayMonth = month;
        todayDay = day;
        
		
	}
	
	protected void startApp() {
		display.setCurrent(calendarCanvas);
	}

	protected void pauseApp() {
	
	}

	protected void destroyApp(boolean unconditional) {
	
	}
	
	public final void exitApp() {
		destroyApp(true);
        notifyDestroyed();
	}

	/**
	 * 
	 * CalendarCanvas class
	 */
	final class CalendarCanvas extends Canvas implements CommandListener {
		
		private Command exitCommand, todayCommand;
		
		private GraphCal app;
		
		public CalendarCanvas(GraphCal app) {
			this.app = app;
			exitCommand = new Command("Exit", Command.EXIT, 1);
            todayCommand = new Command("Today", Command.OK, 1);
            addCommand(todayCommand);
            addCommand(exitCommand);
            setCommandListener(this);
		}
		
		protected final void paint(Graphics g) {
			// Draw white background
            g.setColor(255,255,255);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setColor(0,0,0);
			
			drawCalendar(g);
		}
		
/*
 |    Calendar Canvas
 */
		
		private void drawCalendar(Graphics g) {
			
			// The grid is 7 columns by 6 rows inside 90% of the width and 70% of the height. For
			// example, on a 176x208 screen dw is 22, dh is 24, lw is 154, lh is 144 and fy is 41,
			// which leaves room above for the title and weekday header.
			int maxGridWidth = getWidth() * 9 / 10;
			int maxGridHeight = getHeight() * 7 / 10;
			int dw = maxGridWidth / 7;
			int dh = maxGridHeight / 6;
			int lh = dh * 6;
			int lw = dw * 7;
			int fy = 5 + lh / 4;
			
			// Shade alternate rows before drawing the grid lines
            g.setColor(220,220,220);
            // Shades rows 0, 2 and 4.
            for (int i = 0; i < 3; ++i) {
                g.fillRect(10, fy + i * 2 * dh, lw, dh);
            }
			
			g.setColor(0,0,0);
			// Vertical Lines
            for (int i = 0; i < 8; ++i) {
                g.drawLine(10 + i * dw, fy, 10 + i * dw, fy + lh);
            }

            // Draw horizontal lines
            for (int i = 0; i < 7; ++i) {
                g.drawLine(10, fy + i * dh, 10 + lw, fy + i * dh);
            }

            int count = 1;
            
            for (int i = 0; i <= 7; ++i) {
				for (int e = 1 ; e <= 7; ++e) {
					// In the first row, columns before firstWeekday stay empty. count only
					// advances when a day is drawn, and drawing stops once count passes
					// daysInMonth.
					if ((i != 0 || e >= firstWeekday) && count <= daysInMonth) {
						if (count == today) {
							g.setColor(100,255,100);
							// Columns run right to left: e = 1 (Saturday) is the rightmost cell
							// and e = 7 the leftmost. The 1-pixel inset keeps the grid lines
							// visible.
							g.fillRect(10 + (7 - e) * dw + 1 , fy + i * dh + 1, dw - 1, dh - 1);
							g.setColor(0,0,0);
						}
						// e = 7 is the Friday column, which is drawn in red.
						if (e == 7) g.setColor(255,0,0);
						g.drawString(Integer.toString(count++), 10 + (8 - e) * dw - dw/2, fy + dh + i*dh - dh/2+3, 
						Graphics.HCENTER | Graphics.BASELINE);
						g.setColor(0,0,0);
					}
				}
			}
            
			// Year Month
			g.setColor(10,10,255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
			
			monthName = PersianCalendar.monthNames[month - 1];
			String date = new StringBuffer().append(Integer.toString(year)).append(" ").append(monthName).toString();
			g.drawString(date, (date.length() > 17)? 0:20, 15, Graphics.LEFT | Graphics.BASELINE);
			
			// Print week names
			g.setColor(90,45,190);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            // i = 6 puts "Sa" at the rightmost position and i = 0 puts "Fr" at the leftmost,
            // matching the grid's right-to-left order.
            for (int i = 6; i >= 0; --i) {
				g.drawString(PersianCalendar.englishWeekdayNames[6 - i], (i + 1) * dw, 
				fy, Graphics.HCENTER | Graphics.BOTTOM);
			}
			
			// Draw little notice
			g.setColor(255,100,100);
            g.drawString("By : Dara Kamali", 10, fy + lh +
            (getHeight() - lh - fy) / 2 + 3, Graphics.LEFT | Graphics.BASELINE);
            
		}


/*
 |    GetMessage from listener
 */
 
        public final void commandAction(Command c, Displayable d) {

            if (c == exitCommand) app.exitApp();
            
            if (c == todayCommand) {
				// Brings back today's month together with the first weekday computed in the
				// constructor.
				year = todayYear;
				month = todayMonth;
				day = todayDay;
				daysInMonth = PersianCalendar.monthLength(year, month);
				today = day;
				firstWeekday = startWeekday;
				repaint();
	        }
        }
        
        public final void keyPressed(int keycode) {
            // Advance to next month (-3 is a common left arrow key code)
            if (keycode == Canvas.KEY_NUM4 || getGameAction(keycode) == Canvas.LEFT || keycode == -3) {

                // Uses the length of the month being left, read before month changes. For example,
                // a 31-day month starting Saturday (1) gives delta 3, so the next month starts on
                // 4, which is Tuesday.
                int delta = daysInMonth % 7;
                if (month == 12) {
					month = 1;
					++year;
                }
                else ++month;
				
                daysInMonth = PersianCalendar.monthLength(year, month);
                firstWeekday = PersianCalendar.normalizeWeekday(firstWeekday + delta);
            }
            
            // Back to past month (-4 is a common right arrow key code)
            if (keycode == Canvas.KEY_NUM6 || getGameAction(keycode) == Canvas.RIGHT || keycode == -4) {

                if (month == 1) {
					month = 12;
					--year;
                }
                else --month;

                daysInMonth = PersianCalendar.monthLength(year, month);
                // Uses the length of the month being entered. For example, if the current month
                // starts on 1 and the previous month has 30 days, 1 - 2 = -1 wraps to 6
                // (Thursday).
                firstWeekday = PersianCalendar.normalizeWeekday(firstWeekday - daysInMonth % 7);
            }
			// Determine today
            if (year == todayYear && month == todayMonth) today = todayDay;
            else today = -1;
			
            repaint();
        }
	}
}
