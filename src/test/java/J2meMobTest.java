/*
 * Runs the J2meMob order MIDlet in the headless emulator and works its forms through their
 * commands. insert fills the new-order form and reads back the order id, search opens an order by
 * id, and assertShown checks the results form. One test inserts two orders and finds each, then
 * checks the error shown for an unknown id and for a save made after the record store is closed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class J2meMobTest {
    private final Emulator emulator;
    private final Form mainForm;

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh emulator with an
     * in-memory record store.
     */
    public J2meMobTest() throws Exception {
        emulator = new Emulator("J2meMob");
        mainForm = (Form) emulator.current();
    }

    private Form form() {
        return (Form) emulator.current();
    }

    /** Types into the text fields of the current form, in their order. */
    private void type(String... values) {
        // i walks every item while v counts only the text fields filled, so labels or other items
        // between the fields are skipped.
        for (int i = 0, v = 0; v < values.length; i++) {
            if (form().get(i) instanceof TextField) ((TextField) form().get(i)).setString(values[v++]);
        }
    }

    private String insert(String user, String customer, String product, String qty) throws Exception {
        emulator.press("Insert New Order");
        type(user, customer, product, qty);
        emulator.press("Add Order");
        String text = ((StringItem) form().get(0)).getText();
        // The order id is taken as the last space-separated word of the status text.
        return text.substring(text.lastIndexOf(' ') + 1);
    }

    private void search(String orderId) throws Exception {
        emulator.press("Search Order");
        type(orderId);
        emulator.press("Search Results");
    }

    private void assertShown(String user, String customer, String product, String qty) {
        assertEquals("Order Tracking Results", form().getTitle());
        String[] expected = {user, customer, product, qty, "N"};
        for (int i = 0; i < expected.length; i++) {
            // The fields sit at even item indices 0 to 8, and the fifth is expected to read N.
            assertEquals(expected[i], ((TextField) form().get(2 * i)).getString());
        }
    }

    @Test
    public void insertsOrdersFindsEachByIdAndReportsAnUnknownIdAndAFailedSave() throws Exception {
        String first = insert("u7", "c42", "pen", "3");
        assertTrue(first.startsWith("u7"));
        search(first);
        assertShown("u7", "c42", "pen", "3");

        emulator.press("Back");
        assertSame(mainForm, form());
        String second = insert("u8", "c43", "ink", "12");
        search(second);
        assertShown("u8", "c43", "ink", "12");
        emulator.press("Back");
        search(first);
        assertShown("u7", "c42", "pen", "3");

        emulator.press("Back");
        search("nothing");
        assertSame(mainForm, form());
        StringItem status = (StringItem) mainForm.get(0);
        assertEquals("Error:", status.getLabel());
        assertTrue(status.getText().contains("ArrayIndexOutOfBounds"));

        ((J2meMob) emulator.midlet).recordStore.closeRecordStore();
        emulator.press("Insert New Order");
        type("u9", "c44", "cap", "1");
        emulator.press("Add Order");
        assertSame(mainForm, form());
        assertTrue(status.getText().contains("RecordStoreNotOpen"));
    }
}
