/*
 * Builds the dialog's screens inside one vertical box and switches between them by replacing the
 * box's children. showScreen first makes a fresh message label and then builds the named screen;
 * each screen wires a button whose handler writes its outcome into that label. The screens read
 * what the till handed over from the static AppContext. The Email screen lists the receipt
 * products and mails them through Jakarta Mail with the settings PosAppsProperties loads.
 * Registration writes those settings and then shows AppContext.initScreen. Handpoint charges the
 * amount that Handpoint holds.
 */
package uk.co.gallenix;

import java.io.IOException;
import java.util.Properties;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.MimeMessage;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import uk.co.gallenix.common.AppContext;
import uk.co.gallenix.controller.PosAppsProperties;
import uk.co.gallenix.domain.Customer;
import uk.co.gallenix.domain.ReceiptProduct;
import uk.co.gallenix.payment.Handpoint;

/**
 * The dialog's content: one of the screens "Email", "Registration" or "Handpoint". A layout pane,
 * since PosApps creates it before the JavaFX thread runs; the screens are built on that thread.
 */
public class ScreenPane extends VBox {

    private Label message;

    public ScreenPane() {
        super(10);
        setPadding(new Insets(20));
    }

    /**
     * Replaces the content with the named screen.
     */
    public void showScreen(String screen) {
        // A new label is made on each call because setAll drops the old screen's children; the id
        // "message" is how lookups find the current one.
        message = new Label();
        message.setId("message");
        // A name with no case leaves the previous children in place, and the new label is never
        // added.
        switch (screen) {
            case "Email":
                email();
                break;
            case "Registration":
                registration();
                break;
            case "Handpoint":
                handpoint();
                break;
        }
    }

    private void email() {
        String customerEmail = AppContext.getCustomerEmail();
        // A null customer email starts the field empty rather than showing "null".
        TextField address = new TextField(customerEmail == null ? "" : customerEmail);
        address.setId("address");
        // setAll replaces whatever screen was shown before.
        getChildren().setAll(new Label("Email receipt to"), address);
        // With no receipt products set, the screen shows only the address, the button and the
        // label.
        if (AppContext.getReceiptProducts() != null) {
            for (ReceiptProduct product : AppContext.getReceiptProducts()) {
                getChildren().add(new Label(line(product)));
            }
        }
        Button send = new Button("Send");
        send.setId("send");
        send.setOnAction(event -> {
            // A blank or all-space address is rejected before any mail is built, and the trimmed
            // text is what gets sent to.
            if (address.getText().trim().isEmpty()) {
                message.setText("Please enter an email address");
                return;
            }
            try {
                sendReceipt(address.getText().trim());
                message.setText("Receipt sent");
            } catch (MessagingException e) {
                message.setText("Receipt not sent: " + e.getMessage());
            }
        });
        getChildren().addAll(send, message);
    }

    /**
     * Builds text such as "2 x Burger  £19.20" from quantity "2", symbol "£" and total "19.20".
     */
    private static String line(ReceiptProduct product) {
        return product.getQuantity() + " x " + product.getProductName() + "  "
                + product.getCurrencySymbol() + product.getReceiptTotal();
    }

    /**
     * Mails the receipt with the settings of posapps.properties; mail.from is the sender.
     */
    private static void sendReceipt(String to) throws MessagingException {
        StringBuilder text = new StringBuilder();
        Customer customer = AppContext.getCustomer();
        // The greeting is added only when a customer is set; otherwise the text starts at "Your
        // receipt:".
        if (customer != null) {
            text.append("Dear ").append(customer.getFirstName()).append(' ').append(customer.getLastName()).append(",\n\n");
        }
        text.append("Your receipt:\n");
        if (AppContext.getReceiptProducts() != null) {
            for (ReceiptProduct product : AppContext.getReceiptProducts()) {
                text.append(line(product)).append('\n');
            }
        }
        Properties settings = PosAppsProperties.load();
        MimeMessage mail = new MimeMessage(Session.getInstance(settings));
        // With no argument, setFrom takes the sender from mail.from in the session's properties,
        // which is the shop email saved by Registration.
        mail.setFrom();
        mail.setRecipients(Message.RecipientType.TO, to);
        mail.setSubject("Your receipt");
        // UTF-8 keeps symbols such as £ intact in the mailed text.
        mail.setText(text.toString(), "UTF-8");
        Transport.send(mail);
    }

    private void registration() {
        TextField server = new TextField();
        server.setId("server");
        TextField port = new TextField();
        port.setId("port");
        TextField shopEmail = new TextField();
        shopEmail.setId("shopEmail");
        Button register = new Button("Register");
        register.setId("register");
        register.setOnAction(event -> {
            // All three fields are required; trimmed blanks count as empty, and nothing is written
            // to disk in that case.
            if (server.getText().trim().isEmpty() || port.getText().trim().isEmpty()
                    || shopEmail.getText().trim().isEmpty()) {
                message.setText("Please fill in every field");
                return;
            }
            try {
                // Once the settings are saved, the dialog moves on to the screen the till asked
                // for. An IOException leaves Registration showing, with the reason in the label.
                PosAppsProperties.save(server.getText().trim(), port.getText().trim(), shopEmail.getText().trim());
                showScreen(AppContext.initScreen);
            } catch (IOException e) {
                message.setText("Settings not saved: " + e.getMessage());
            }
        });
        getChildren().setAll(new Label("Mail server"), server, new Label("Port"), port,
                new Label("Shop email"), shopEmail, register, message);
    }

    private void handpoint() {
        Button pay = new Button("Pay");
        pay.setId("pay");
        // Each click calls pay again with whatever amount Handpoint holds at that moment.
        pay.setOnAction(event -> message.setText(Handpoint.pay()));
        // The amount text is read once, when the screen is built.
        getChildren().setAll(new Label("Amount to pay: " + Handpoint.getAMOUNT()), pay, message);
    }
}
