/*
 * Drives PosApps end to end. init or processPayment opens the dialog; helpers then find controls
 * by id, fire buttons on the JavaFX thread and read the message label. GreenMail runs an SMTP
 * server that register points the saved settings at, so sent receipts can be read back. Before
 * each test, user.home moves to a fresh temporary directory, so the settings file starts missing
 * and each test decides whether to write it. All windows are disposed after each test.
 */
package uk.co.gallenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.telvozo.pos.customers.CustomerInfoExt;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.TaxInfo;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;

import jakarta.mail.internet.MimeMessage;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import javax.swing.JDialog;

import org.apache.log4j.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import uk.co.gallenix.controller.PosAppsProperties;
import uk.co.gallenix.payment.Handpoint;

class PosAppsTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    @TempDir
    Path home;

    @BeforeEach
    void setUp() {
        // PosAppsProperties and FilerUtils both place their files under user.home, so this points
        // them at the test's own directory.
        System.setProperty("user.home", home.toString());
        // The UK locale makes amounts print with £, which the expected strings contain.
        Locale.setDefault(Locale.UK);
    }

    @AfterEach
    void closeWindows() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    private void register() throws Exception {
        PosAppsProperties.save("localhost", String.valueOf(greenMail.getSmtp().getPort()), "shop@example.com");
    }

    private static TicketLineInfo line(String name, double quantity, double price) {
        // Both product and line use tax rate 0.2. The trailing nulls and zeros go to constructor
        // values that TicketLineInfo does not keep.
        ProductInfoExt product = new ProductInfoExt(name, name, 0, price, 0, "t20", 0, true, true, true, false, false);
        return new TicketLineInfo(product, quantity, price, new TaxInfo("t20", "Standard", 0.2), new ArrayList<>(),
                new ArrayList<>(), false, 0.2, new ArrayList<>(), null, null, 0.0, null, false, null);
    }

    private static TicketInfo ticket(String email) {
        TicketInfo ticket = new TicketInfo();
        ticket.getLines().add(line("Burger", 2, 8.0));
        ticket.getLines().add(line("Fries", 1, 2.5));
        ticket.setCustomer(new CustomerInfoExt("Ada", "Lovelace", email));
        return ticket;
    }

    private static void onFx(Runnable action) throws Exception {
        // The FutureTask lets the caller wait up to 10 seconds for the action to finish on the
        // JavaFX thread; an exception thrown there comes back from get.
        FutureTask<Void> task = new FutureTask<>(action, null);
        Platform.runLater(task);
        task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Waits until the dialog shows its content, then finds a control of the current screen.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Node> T find(PosApps apps, String id) throws Exception {
        // Polls every 50 ms, for up to about 10 s, until the content pane is in a scene. If it
        // never gets there, the lookup runs anyway.
        for (int i = 0; i < 200 && apps.content.getScene() == null; i++) {
            Thread.sleep(50);
        }
        Node[] found = new Node[1];
        onFx(() -> found[0] = apps.content.lookup("#" + id));
        return (T) found[0];
    }

    private static String click(PosApps apps, String id) throws Exception {
        Button button = find(apps, id);
        // fire runs the button's handler on the JavaFX thread, and the call returns only after it
        // finishes. The label is then looked up again, because each screen makes its own.
        onFx(button::fire);
        return ((Label) find(apps, "message")).getText();
    }

    @Test
    void emailScreenMailsTheReceipt() throws Exception {
        register();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // init prints the ticket to standard output, so the stream is captured here and restored
        // in finally even if init throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        PosApps apps = new PosApps();
        try {
            apps.init(ticket("ada@example.com"), "jdbc:derby:memory:posapps", "", "", null, "Email");
        } finally {
            System.setOut(out);
        }
        // Burger's line total: 2 × 8.00 × 1.2 = 19.20.
        assertTrue(printed.toString("UTF-8").contains("2 x Burger  £19.20"));

        assertEquals("Receipt sent", click(apps, "send"));

        assertTrue(greenMail.waitForIncomingEmail(5000, 1));
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals("ada@example.com", mail.getAllRecipients()[0].toString());
        // The sender comes from mail.from in the saved settings.
        assertEquals("shop@example.com", mail.getFrom()[0].toString());
        String text = (String) mail.getContent();
        assertTrue(text.contains("Dear Ada Lovelace"));
        assertTrue(text.contains("2 x Burger  £19.20"));
        // Fries: 1 × 2.50 × 1.2 = 3.00.
        assertTrue(text.contains("1 x Fries  £3.00"));
    }

    @Test
    void emptyAddressSendsNothing() throws Exception {
        register();
        PosApps apps = new PosApps();
        apps.init(ticket(null), "jdbc:derby:memory:posapps", "", "", null, "Email");

        // A customer with no email leaves the address field empty.
        assertEquals("", ((TextField) find(apps, "address")).getText());
        assertEquals("Please enter an email address", click(apps, "send"));
        // Waits so that any mail sent would have arrived before the count is checked.
        Thread.sleep(500);
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    @Test
    void registrationComesFirstAndLeadsToTheAskedScreen() throws Exception {
        PosApps apps = new PosApps();
        // No settings file has been written, so the dialog is expected to open on Registration
        // even though Email was asked for.
        apps.init(ticket("ada@example.com"), "jdbc:derby:memory:posapps", "", "", null, "Email");

        // With the fields empty nothing is saved, so the file stays missing.
        assertEquals("Please fill in every field", click(apps, "register"));
        assertFalse(PosAppsProperties.isPresent());

        // The fields are filled on the JavaFX thread, where the controls live.
        onFx(() -> {
            ((TextField) apps.content.lookup("#server")).setText("localhost");
            ((TextField) apps.content.lookup("#port")).setText("2525");
            ((TextField) apps.content.lookup("#shopEmail")).setText("shop@example.com");
        });
        click(apps, "register");

        assertEquals("localhost", PosAppsProperties.load().getProperty("mail.smtp.host"));
        assertEquals("INFO", PosAppsProperties.getLogging());
        // After saving, Registration gives way to the Email screen that was asked for.
        assertTrue(find(apps, "send") instanceof Button);
    }

    @Test
    void handpointScreenTakesTheCardPayment() throws Exception {
        register();
        PosApps apps = new PosApps();
        // processPayment sets the amount and opens the Handpoint screen; 12.5 is above zero, so
        // pay makes a sale.
        apps.processPayment(12.5);

        assertTrue(click(apps, "pay").startsWith("Sale 12.50 GBP APPROVED"));

        // A change made after the screen is built still counts, because pay reads the amount at
        // each click; -3.0 becomes a refund of 3.00.
        Handpoint.setAMOUNT(-3.0);
        assertTrue(click(apps, "pay").startsWith("Refund 3.00 GBP APPROVED"));
    }

    @Test
    void loggingSettingSetsTheLevel() throws Exception {
        // With no settings file, the level is INFO.
        new PosApps();
        assertEquals(Level.INFO, PosApps.logger.getLevel());

        // A logging entry in posapps.properties sets the level for the next PosApps.
        Files.writeString(home.resolve("posapps.properties"), "logging=DEBUG\n");
        new PosApps();
        assertEquals(Level.DEBUG, PosApps.logger.getLevel());
    }

    @Test
    void mainOpensTheFrameAndTheDialog() throws Exception {
        register();
        PosApps.main(new String[0]);

        // The dialog may show only after main returns, so this polls for up to about 10 s for a
        // showing JDialog.
        for (int i = 0; i < 200 && Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof JDialog && w.isShowing()); i++) {
            Thread.sleep(50);
        }
        assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
    }
}
