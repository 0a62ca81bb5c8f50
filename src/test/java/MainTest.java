/*
 * Starts the Main MIDlet and checks that its first form shows today's Persian date as
 * year/month/day, then a newline and the Persian weekday name, and that its command ends the
 * MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class MainTest {
    @Test
    public void showsTodayInPersianWithItsWeekdayAndExits() throws Exception {
        Emulator emulator = new Emulator("Main");
        Calendar c = Calendar.getInstance();
        String[] date = new PersianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)).format();
        // DAY_OF_WEEK runs from 1 for Sunday, so Sunday takes index 0.
        String weekday = PersianCalendar.persianWeekdayNames[c.get(Calendar.DAY_OF_WEEK) - 1];

        StringItem today = (StringItem) ((Form) emulator.current()).get(0);
        assertEquals(date[0] + "/" + date[1] + "/" + date[2] + "\n" + weekday, today.getText());

        emulator.press("\u00ce\u00d1\u00e6\u00cc");
        assertTrue(emulator.ended());
    }
}
