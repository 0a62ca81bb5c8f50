/*
 * Runs the GraphCal MIDlet headless and checks each month it paints by giving the canvas a
 * recording Graphics. Screen keeps the drawn strings with their anchor points and the rectangles
 * filled in the highlight color. From these it answers which day numbers exist, which heading a
 * day sits under and whether a day is highlighted. The test finds today's Persian date, moves one
 * month on, then two back, returns with Today and exits, checking weekdays against
 * java.util.Calendar.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class GraphCalTest {
    /** Calendar's DAY_OF_WEEK, less one, names the column heading of that weekday. */
    private static final String[] HEADINGS = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};
    /**
     * Only fillRect calls made while the current color equals this value are recorded as
     * highlights.
     */
    private static final int HIGHLIGHT = 0x64FF64;

    /** What one paint of the canvas draws: its texts with their places, and its highlighted cells. */
    static final class Screen extends Graphics {
        final List<String> texts = new ArrayList<>();
        final List<int[]> places = new ArrayList<>();
        final List<int[]> highlights = new ArrayList<>();
        private int color;

        public void setColor(int r, int g, int b) { color = (r << 16) | (g << 8) | b; }
        public void setColor(int rgb) { color = rgb & 0xFFFFFF; }
        public void setFont(Font font) { }
        public void drawLine(int x1, int y1, int x2, int y2) { }
        public void fillRect(int x, int y, int w, int h) {
            // Stored as corners {left, top, right, bottom}, so (10, 20, 5, 5) gives {10, 20, 15,
            // 25}.
            if (color == HIGHLIGHT) highlights.add(new int[] {x, y, x + w, y + h});
        }
        public void drawString(String s, int x, int y, int anchor) {
            texts.add(s);
            places.add(new int[] {x, y});
        }

        /**
         * Uses the first occurrence, and a text never drawn gives index -1, so get throws.
         */
        int[] place(String text) { return places.get(texts.indexOf(text)); }

        /** The number of days in the grid, which are the texts that are numbers. */
        int days() {
            int n = 0;
            while (texts.contains(Integer.toString(n + 1))) n++;
            return n;
        }

        /** The heading over the column in which this day stands. */
        String column(int day) {
            int x = place(Integer.toString(day))[0];
            String nearest = null;
            for (String h : HEADINGS) {
                // Keeps the heading whose x is closest to the day's x, and on a tie the earlier
                // heading in HEADINGS stays.
                if (nearest == null || Math.abs(place(h)[0] - x) < Math.abs(place(nearest)[0] - x)) nearest = h;
            }
            return nearest;
        }

        boolean highlighted(int day) {
            int[] p = place(Integer.toString(day));
            for (int[] r : highlights) {
                if (r[0] <= p[0] && p[0] <= r[2] && r[1] <= p[1] && p[1] <= r[3]) return true;
            }
            return false;
        }
    }

    private static Screen paint(Emulator emulator) {
        Screen screen = new Screen();
        ((GraphCal.CalendarCanvas) emulator.current()).paint(screen);
        return screen;
    }

    private static String heading(Calendar day) {
        return HEADINGS[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    @Test
    public void showsTodaysMonthMovesByMonthsAndComesBackToToday() throws Exception {
        Emulator emulator = new Emulator("GraphCal");
        Calendar first = Calendar.getInstance();
        String[] today = new PersianCalendar(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1,
                first.get(Calendar.DAY_OF_MONTH)).format();
        int month = Integer.parseInt(today[1]);
        int day = Integer.parseInt(today[2]);
        // Steps back to the Gregorian date of the Persian month's first day, so Persian day 12
        // moves back 11 days.
        first.add(Calendar.DAY_OF_MONTH, 1 - day);

        Screen start = paint(emulator);
        // The test expects the title, the year and the month name, to be the text drawn at the
        // index equal to the day count.
        assertEquals(today[0] + " " + PersianCalendar.monthNames[month - 1], start.texts.get(start.days()));
        assertTrue(start.highlighted(day));
        assertEquals(1, start.highlights.size());
        assertEquals(heading(first), start.column(1));

        emulator.key(-3);
        Screen next = paint(emulator);
        Calendar nextFirst = (Calendar) first.clone();
        nextFirst.add(Calendar.DAY_OF_MONTH, start.days());
        // month is 1-based, so month % 12 is the next month's 0-based index, and month 12 wraps to
        // index 0.
        assertEquals(PersianCalendar.monthNames[month % 12], next.texts.get(next.days()).split(" ")[1]);
        assertEquals(heading(nextFirst), next.column(1));
        assertTrue(next.highlights.isEmpty());

        emulator.key(Canvas.KEY_NUM6);
        emulator.key(Canvas.KEY_NUM6);
        Screen previous = paint(emulator);
        Calendar previousFirst = (Calendar) first.clone();
        previousFirst.add(Calendar.DAY_OF_MONTH, -previous.days());
        // After one month on, the two presses should land on the month before today's, and (month
        // + 10) % 12 is its index, so month 1 gives 11.
        assertEquals(PersianCalendar.monthNames[(month + 10) % 12], previous.texts.get(previous.days()).split(" ")[1]);
        assertEquals(heading(previousFirst), previous.column(1));
        assertTrue(previous.highlights.isEmpty());

        emulator.press("Today");
        Screen back = paint(emulator);
        assertEquals(start.texts, back.texts);
        assertTrue(back.highlighted(day));
        assertEquals(heading(first), back.column(1));

        emulator.press("Exit");
        assertTrue(emulator.ended());
    }
}
