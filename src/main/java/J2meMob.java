/*
 * Enters and looks up orders kept in the "OrderDB" record store. Every command goes through
 * commandAction. Insert shows a form of shared text fields, and Add Order writes those fields as
 * one record. Search Order asks for an order id, and Search Results scans the records and copies
 * the matching one back into the fields. Each record holds, in order, the order id, user id,
 * customer id, product name, quantity, two status strings and a long timestamp. The store is
 * opened in startApp and closed in destroyApp, and errors are shown in statusItem on mainForm.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class J2meMob extends MIDlet implements CommandListener {
    private Display display = Display.getDisplay(this);
    Form mainForm = new Form("J2MEMobApp");
    /**
     * These forms are built again on each command. The old references are kept so their shared
     * items can be detached first.
     */
    Form trackForm, trackResultsForm, insForm;

    private Command searchOrderCommand = new Command("Search Order",
        Command.OK, 1);
    private Command searchResultsCommand = new Command("Search Results",
        Command.OK, 1);
    private Command insertOrderCommand = new Command("Insert New Order",
        Command.OK, 1);
    private Command addOrderCommand = new Command("Add Order", Command.OK, 1);
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command exitCommand = new Command("Exit Application", Command.OK,
        2);

    /**
     * The same TextField objects are appended to the insert form and to the results form in turn.
     */
    TextField searchOrderIdField = new TextField("Search By Order Id", "", 25,
        TextField.ANY);
    TextField userIdField = new TextField("User Id", "", 10, TextField.ANY);
    TextField customerIdField = new TextField("Customer Id", "", 10,
        TextField.ANY);
    TextField productNameField = new TextField("Product Name", "", 40,
        TextField.ANY);
    /**
     * Holds at most two digits.
     */
    TextField productQtyField = new TextField("Product Qty", "", 2,
        TextField.NUMERIC);
    TextField orderStatusField = new TextField("Order Status", "", 2,
        TextField.ANY);
    TextField orderIdField = new TextField("Order Id", "", 25, TextField.ANY);

    /**
     * The single place where errors from the store and from commandAction are shown.
     */
    StringItem statusItem = new StringItem("", "");

    RecordStore recordStore;

    public J2meMob() {
        mainForm.addCommand(insertOrderCommand);
        mainForm.addCommand(searchOrderCommand);
        mainForm.addCommand(exitCommand);
        mainForm.append(statusItem);
        mainForm.setCommandListener(this);
        display.setCurrent(mainForm);
    }

    private void startStore() {
        openRecordStore();
    }

    /**
     * First tries to open an existing store. If it is missing, RecordStoreNotFoundException leaves
     * recordStore null, and the second call creates the store. Any other failure is shown in
     * statusItem and leaves recordStore null.
     */
    private void openRecordStore() {
        try {
            try {
                recordStore = RecordStore.openRecordStore("OrderDB", false);
            } catch (RecordStoreNotFoundException ex) {
            }

            if (recordStore == null) {
                recordStore = RecordStore.openRecordStore("OrderDB", true);
            }
        } catch (Exception ex) {
            System.out.println("Error " + ex);
            statusItem.setLabel("Error:");
            statusItem.setText(ex.toString());
        }
    }

    public void startApp() {
        // A resume finds the store still open, and destroyApp closes it once.
        if (recordStore == null) startStore();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        closeRecordStore();
    }

    /**
     * Every branch shares one try, so an exception in any of them ends up in statusItem, and
     * mainForm is shown with it.
     */
    public void commandAction(Command c, Displayable s) {
        try {
            if (c == exitCommand) {
                // destroyApp closes the record store before the MIDlet ends.
                destroyApp(false);
                notifyDestroyed();
                return;
            } else if (c == backCommand) {
                display.setCurrent(mainForm);
                mainForm.setCommandListener(this);
            } else if (c == searchOrderCommand) {
                // Clears the old form so searchOrderIdField can be appended to the new one.
                if (trackForm != null) trackForm.deleteAll();
                trackForm = new Form("Track Order By Order Id");
                trackForm.append(searchOrderIdField);
                trackForm.addCommand(searchResultsCommand);
                trackForm.addCommand(backCommand);
                trackForm.addCommand(exitCommand);
                trackForm.setCommandListener(this);
                display.setCurrent(trackForm);
            } else if (c == searchResultsCommand) {
                // An Item belongs to one Form at a time, so the forms that last held the
                // shared fields let them go first.
                if (insForm != null) insForm.deleteAll();
                if (trackResultsForm != null) trackResultsForm.deleteAll();
                trackResultsForm = new Form("Order Tracking Results");
                // An empty result from searchOrders makes elementAt(0) throw, and the shared catch
                // below then shows the error on mainForm.
                Vector fields = searchOrders(searchOrderIdField.getString());
                orderIdField.setString((String) fields.elementAt(0));
                userIdField.setString((String) fields.elementAt(1));
                customerIdField.setString((String) fields.elementAt(2));
                productNameField.setString((String) fields.elementAt(3));
                productQtyField.setString((String) fields.elementAt(4));
                orderStatusField.setString((String) fields.elementAt(5));

                //append the results to the form 
                trackResultsForm.append(userIdField);
                trackResultsForm.append("\n");
                trackResultsForm.append(customerIdField);
                trackResultsForm.append("\n");
                trackResultsForm.append(productNameField);
                trackResultsForm.append("\n");
                trackResultsForm.append(productQtyField);
                trackResultsForm.append("\n");
                trackResultsForm.append(orderStatusField);
                trackResultsForm.append("\n");
                trackResultsForm.addCommand(backCommand);
                trackResultsForm.setCommandListener(this);
                display.setCurrent(trackResultsForm);
            } else if (c == insertOrderCommand) {
                // Detaches the shared fields from whichever form last held them before insForm
                // appends them again.
                if (insForm != null) insForm.deleteAll();
                if (trackResultsForm != null) trackResultsForm.deleteAll();
                insForm = new Form("Insert Order");
                insForm.addCommand(exitCommand);
                insForm.addCommand(addOrderCommand);
                insForm.setCommandListener(this);
                insForm.append(userIdField);
                insForm.append(customerIdField);
                insForm.append(productNameField);
                insForm.append(productQtyField);
                display.setCurrent(insForm);
            } 
            else if (c == addOrderCommand) {
                Form insformResults = new Form("Order Information");
                // insertOrder rethrows on failure, so this form is not shown and the catch shows
                // mainForm instead.
                String orderID = insertOrder();
                insformResults.append(
                    "Your order has been inserted, the order is  " + orderID);
                insformResults.addCommand(searchOrderCommand);
                insformResults.addCommand(exitCommand);
                insformResults.setCommandListener(this);
                display.setCurrent(insformResults);
            }
        } catch (Exception ex) {
            System.out.println("Error " + ex);
            statusItem.setLabel("Error:");
            statusItem.setText(ex.toString());
            display.setCurrent(mainForm);
        }
    }

    /**
     * Reads records 1 through getNumRecords in turn. The loop stops after the first record whose
     * leading order id matches, because results is then non-empty. On an exception the error goes
     * to statusItem and whatever has been collected so far is returned.
     */
    private Vector searchOrders(String orderIdToSearch) {
        Vector results = new Vector();

        try {
            for (int i = 1;
                    i <= recordStore.getNumRecords() && results.size() == 0;
                    i++) {
                recordStore.getRecordSize(i);
                ByteArrayInputStream bais;
                DataInputStream dis;
                bais = new ByteArrayInputStream(recordStore.getRecord(i));
                dis = new DataInputStream(bais);

                // The first UTF string of each record is the order id, in the layout written by
                // insertOrder.
                String orderId = dis.readUTF();

                if (orderId.equals(orderIdToSearch)) {
                    results.addElement(orderId);
                    results.addElement(dis.readUTF()); /*userId*/
                    results.addElement(dis.readUTF()); /*customerId*/
                    results.addElement(dis.readUTF()); /*product name*/
                    results.addElement(dis.readUTF()); /*product qty*/
                    results.addElement(dis.readUTF()); /* order status */
                    results.addElement(dis.readUTF()); /* second status flag */
                    results.addElement(dis.readUTF()); /* start of the stored timestamp */
                }
            }
        } catch (Exception e) {
            statusItem.setLabel("Error:");
            statusItem.setText(e.toString());
        }

        return results;
    }

    private void closeRecordStore() {
        try {
            // The store can still be null if opening it failed.
            if (recordStore != null) {
                recordStore.closeRecordStore();
            }
        } catch (Exception ex) {
            System.out.println("Error " + ex);
            statusItem.setLabel("Error:");
            statusItem.setText(ex.toString());
        }
    }

    private String insertOrder() throws Exception {
        String orderId = null;
        byte[] data = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;

        try {
            int recID = 0;
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            long now = System.currentTimeMillis();
            // The order id is the user id text followed by the current time in milliseconds. For
            // example, user "u7" at time 123456 gives "u7123456".
            orderId = userIdField.getString() + String.valueOf(now);
            dos.writeUTF(orderId);
            dos.writeUTF(userIdField.getString());
            dos.writeUTF(customerIdField.getString());
            dos.writeUTF(productNameField.getString());
            dos.writeUTF(productQtyField.getString());
            // Two "N" strings are written as the initial status values.
            dos.writeUTF("N");
            dos.writeUTF("N");
            // The timestamp is written as an 8-byte long after the strings.
            dos.writeLong(now);
            dos.flush();
            data = baos.toByteArray();
            // addRecord returns the id of the new record, which is only logged.
            recID = recordStore.addRecord(data, 0, data.length);
            System.out.println("recordID" + recID);
            System.out.println("orderId" + orderId);
            dos.close();
            baos.close();
        } catch (Exception ex) {
            System.out.println("Error " + ex);
            statusItem.setLabel("Error:");
            statusItem.setText(ex.toString());
            // Nothing was saved, so commandAction shows the error and no order id.
            throw ex;
        }

        return orderId;
    }
}
