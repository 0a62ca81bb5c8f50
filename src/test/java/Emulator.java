import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts a MIDlet in MicroEmulator as its launcher does, without a window, and acts on it through
 * its soft keys and keypad.
 */
final class Emulator {
    final MIDlet midlet;
    final DisplayAccess display;

    Emulator(String midletClass) throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", midletClass});
        midlet = MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        settle();
    }

    /**
     * Waits until the events queued so far, screen changes and keys among them, are handled; an
     * ended MIDlet handles none.
     */
    void settle() throws InterruptedException {
        if (ended()) return;
        CountDownLatch done = new CountDownLatch(1);
        display.getDisplay().callSerially(done::countDown);
        if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("the emulator does not answer");
    }

    Displayable current() {
        return display.getCurrent();
    }

    /** Presses the soft key of the current screen's command with this label. */
    void press(String label) throws Exception {
        Displayable screen = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                display.commandAction((Command) c, screen);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen.getTitle());
    }

    void key(int keyCode) throws InterruptedException {
        display.keyPressed(keyCode);
        settle();
    }

    boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }
}
