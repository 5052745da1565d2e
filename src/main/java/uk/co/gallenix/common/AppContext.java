/*
 * Holds in static fields what the till passed to PosApps, so one set of values is shared by the
 * whole JVM and a later set overwrites the earlier one. ScreenPane reads from it: the customer,
 * the customer's email and the receipt products for the Email screen, and initScreen for the
 * screen to show after Registration.
 */
package uk.co.gallenix.common;

import com.telvozo.pos.ticket.TicketInfo;

import java.util.List;

import uk.co.gallenix.domain.Customer;
import uk.co.gallenix.domain.ReceiptProduct;

/**
 * What PosApps was handed by the till, kept for the screens.
 */
public class AppContext {

    /**
     * The screen the till asked for: "Email" or "Handpoint".
     */
    public static String initScreen;

    /**
     * The database URL, user and password are stored exactly as the setters receive them, with no
     * check.
     */
    private static String dbURL;
    private static String dbUser;
    private static String dbPassword;
    /**
     * The ticket is only stored here; this class gives no getter for it.
     */
    private static TicketInfo ticketInfo;
    /**
     * Null until set. ScreenPane checks for null before listing these, so an unset list gives a
     * receipt with no product lines.
     */
    private static List<ReceiptProduct> receiptProducts;
    private static String customerEmail;
    private static Customer customer;

    /**
     * ScreenPane reads the public field directly once Registration has saved the settings.
     */
    public static void setInitScreen(String initScreen) {
        AppContext.initScreen = initScreen;
    }

    public static String getDbURL() {
        return dbURL;
    }

    public static void setDbURL(String dbURL) {
        AppContext.dbURL = dbURL;
    }

    public static String getDbUser() {
        return dbUser;
    }

    public static void setDbUser(String dbUser) {
        AppContext.dbUser = dbUser;
    }

    public static String getDbPassword() {
        return dbPassword;
    }

    public static void setDbPassword(String dbPassword) {
        AppContext.dbPassword = dbPassword;
    }

    public static void setTicketInfo(TicketInfo ticketInfo) {
        AppContext.ticketInfo = ticketInfo;
    }

    public static List<ReceiptProduct> getReceiptProducts() {
        return receiptProducts;
    }

    public static void setReceiptProducts(List<ReceiptProduct> receiptProducts) {
        AppContext.receiptProducts = receiptProducts;
    }

    public static String getCustomerEmail() {
        return customerEmail;
    }

    public static void setCustomerEmail(String customerEmail) {
        AppContext.customerEmail = customerEmail;
    }

    public static Customer getCustomer() {
        return customer;
    }

    public static void setCustomer(Customer customer) {
        AppContext.customer = customer;
    }
}
