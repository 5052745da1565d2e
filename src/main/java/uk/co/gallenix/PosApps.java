/*
 * Opens the app's screens in a Swing dialog that hosts JavaFX content. init stores the database
 * settings, start screen and ticket in the static AppContext; for the Email screen it also turns
 * the ticket lines into receipt rows and copies the customer's details, and then it queues
 * DialogOpener on the Swing event thread. processPayment stores the amount and the payment start
 * screen, then opens the dialog over the active window. showDialog builds the dialog on the
 * caller's thread, and PanelLoader later fills it on the JavaFX thread from this object's content
 * pane and the start screen held in AppContext.
 */
package uk.co.gallenix;

import com.telvozo.pos.customers.CustomerInfoExt;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import uk.co.gallenix.common.AppContext;
import uk.co.gallenix.common.Utilities;
import uk.co.gallenix.controller.PosAppsProperties;
import uk.co.gallenix.domain.Customer;
import uk.co.gallenix.domain.ReceiptProduct;
import uk.co.gallenix.payment.Handpoint;

@SuppressWarnings("restriction")
public class PosApps {

    /**
     * Static, so PanelLoader logs through it too, and each constructor call resets its level for
     * every instance.
     */
    static Logger logger = Logger.getLogger(PosApps.class);
    /**
     * One pane per instance, which each PanelLoader places into a new scene.
     */
    ScreenPane content = new ScreenPane();

    public PosApps() {
        // Keeps the JavaFX runtime running after its last window closes, so later dialogs can
        // still queue work with Platform.runLater.
        Platform.setImplicitExit(false);


        // Set logging level

        String loggingProp = PosAppsProperties.getLogging();
        // A missing logging property falls back to INFO, and a value outside the four cases,
        // lowercase ones included, leaves the level unchanged.
        if (loggingProp == null) {
            loggingProp = "INFO";
        }


        switch (loggingProp) {

            case "INFO":
                logger.setLevel(Level.INFO);
                break;
            case "DEBUG":
                logger.setLevel(Level.DEBUG);
                break;
            case "ALL":
                logger.setLevel(Level.ALL);
                break;
            case "OFF":
                logger.setLevel(Level.OFF);
                break;
        }

        logger.debug("PosApps Constructor !");

    }

    final void showDialog(final Window window) {

        JDialog dialog = null;

        // With no owner the dialog is unowned, and setLocationRelativeTo(null) centres it on the
        // screen.
        if (window == null) {
            dialog = new JDialog();
        } else {
            dialog = new JDialog(window);
        }


        final JFXPanel panel = new JFXPanel();
        dialog.add(panel);
        dialog.setSize(600, 430);
        dialog.setLocationRelativeTo(window);
        dialog.setVisible(true);

        // The scene has to be built on the JavaFX thread, so loading is queued there after the
        // dialog is already visible, and the panel stays empty until it runs.
        Platform.runLater(new PanelLoader(this, panel));
    }

    /**
     * The ticket is cast to TicketInfo without a check, so another type throws ClassCastException,
     * and initialScreen must be non-null because equals is called on it.
     */
    public void init(final Object ticket, String dbURL, String dbUser, String dbPassword, Window window, String initialScreen) {
        AppContext.setDbURL(dbURL);
        AppContext.setDbUser(dbUser);
        AppContext.setDbPassword(dbPassword);
        AppContext.setInitScreen(initialScreen);
        AppContext.setTicketInfo((TicketInfo) ticket);
        System.out.println("Print Ticket");
        Utilities.printTicket((TicketInfo) ticket);

        if (initialScreen.equals("Email")) {
            logger.debug("Printing ticket to file");
            final TicketInfo ticketVar = (TicketInfo) ticket;
            CustomerInfoExt customer = ticketVar.getCustomer();
            logger.debug("***** Products ! *********");
            List<TicketLineInfo> products = ticketVar.getLines();
            List<ReceiptProduct> receiptProducts = new ArrayList<>();
            for (TicketLineInfo product : products) {
                ReceiptProduct receiptProduct = new ReceiptProduct();
                receiptProduct.setProductId(product.getProductID());
                receiptProduct.setProductName(product.printName());
                receiptProduct.setQuantity(product.printMultiply());
                // The print methods return text with a one-character currency prefix: substring(1)
                // drops it and substring(0, 1) keeps it, so "$2.50" gives 2.50 and the symbol $.
                receiptProduct.setReceiptTax(product.printTax().substring(1));
                receiptProduct.setReceiptTotal(product.printValue().substring(1));
                receiptProduct.setNetUnitPrice(product.printPrice().substring(1));
                receiptProduct.setGrossUnitPrice(product.printPriceTax().substring(1));
                receiptProduct.setCurrencySymbol(product.printPrice().substring(0, 1));
                receiptProducts.add(receiptProduct);
            }
            AppContext.setReceiptProducts(receiptProducts);

            // With no customer or no email the stored address is cleared, but a Customer set by an
            // earlier call stays in AppContext.
            if (customer != null && customer.getEmail() != null) {
                AppContext.setCustomerEmail(customer.getEmail());
                Customer cust = new Customer();
                cust.setFirstName(customer.getFirstname());
                cust.setLastName(customer.getLastname());
                cust.setEmailAddress(customer.getEmail());
                AppContext.setCustomer(cust);
            } else {
                AppContext.setCustomerEmail(null);
            }

        }
        // The dialog is opened from the Swing event thread, so init returns before any window
        // appears.
        SwingUtilities.invokeLater(new DialogOpener(this, window));


    }

    public void test() {


    }

    /**
     * amountArg must be non-null because the comparison unboxes it; the last active window found
     * becomes the owner, and if none is active the dialog has no owner.
     */
    public void processPayment(final Double amountArg) {
        AppContext.setInitScreen("Handpoint");
        Handpoint.setAMOUNT(amountArg);
        Window window = null;
        if (amountArg > 0) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                logger.debug(windows[i].getName());
                if (windows[i].isActive()) {
                    window = windows[i];
                }
            }
        } else {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                logger.debug(windows[i].getName());
                if (windows[i].isActive()) {
                    window = windows[i];
                }
            }
        }
        showDialog(window);
    }


    /**
     * Standalone demo that sets fixed database settings, opens an empty frame and runs init with a
     * blank ticket on the Email screen.
     */
    public static void main(String[] args) {

        System.out.println("Please go to http://vendor.example for instructions in how to run posApps");
        AppContext.setDbURL("jdbc:derby:/Users/demo/unicentaopos-database;create=true");
        AppContext.setDbUser("");
        AppContext.setDbPassword("");
        JFrame frame = new JFrame();
        frame.setTitle("Simple example");
        frame.setSize(300, 200);
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        TicketInfo ticket = new TicketInfo();
        PosApps posApps = new PosApps();
        posApps.init(ticket, AppContext.getDbURL(), AppContext.getDbUser(), AppContext.getDbPassword(), frame, "Email");
    }
}
