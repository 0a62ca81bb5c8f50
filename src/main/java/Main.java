/*
 * Shows today's date converted to the Solar Hijri calendar, with the weekday name on the line
 * below, and an Exit command. The constructor does all the work and makes the form current, so
 * startApp has nothing left to do.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Main extends MIDlet implements CommandListener {
    private Display display = Display.getDisplay(this);
    Form mainForm = new Form("\u00ca\u00de\u00e6\u00ed\u00e3 \u00dd\u00c7\u00d1\u00d3\u00f6");

    private StringItem todayItem = null;
    private StringItem creatorItem = null;

    private Command exitCommand = new Command("\u00ce\u00d1\u00e6\u00cc", Command.OK, 2);

    public Main() {
        Calendar c = Calendar.getInstance();
        int sysYear = c.get(Calendar.YEAR);
        int sysMonth =  c.get(Calendar.MONTH) + 1;
        int sysDay = c.get(Calendar.DAY_OF_MONTH);
        PersianCalendar p = new PersianCalendar(sysYear, sysMonth, sysDay);
         
        mainForm.addCommand(exitCommand);
        mainForm.setCommandListener(this);
        
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the name
        // table Sunday-first.
        String weekday = PersianCalendar.persianWeekdayNames[c.get(Calendar.DAY_OF_WEEK) - 1];

        // format returns year, month and day, with month and day padded to two digits. They are
        // joined as year/month/day.
        String[] date = p.format();
        todayItem = new StringItem("Today :", new StringBuffer().append(date[0]).append("/").append(date[1])
                .append("/").append(date[2]).append("\n").append(weekday).toString());

        mainForm.append(todayItem);

        // Second Row : //
        creatorItem = new StringItem("\nCreated by : ", "Dara Kamali");
        
        mainForm.append(creatorItem);

        display.setCurrent(mainForm);
    }

    protected void startApp() throws MIDletStateChangeException {

    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {

    }

    /**
     * Only the exit command is handled. destroyApp declares MIDletStateChangeException, which has
     * to be caught here.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            try {
                destroyApp(false);
                notifyDestroyed();
            } catch (MIDletStateChangeException e) {
                e.printStackTrace();
            }
            return;
        }
    }
}
