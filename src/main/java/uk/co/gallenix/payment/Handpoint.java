package uk.co.gallenix.payment;

import terminal.CardTerminal;

/**
 * Takes the payment that PosApps.processPayment was asked for on the card terminal.
 */
public class Handpoint {

    private static final String CURRENCY = "GBP";
    private static final CardTerminal TERMINAL = new CardTerminal();

    private static Double AMOUNT;

    public static Double getAMOUNT() {
        return AMOUNT;
    }

    public static void setAMOUNT(Double amount) {
        AMOUNT = amount;
    }

    /**
     * A sale of AMOUNT when it is above zero, else a refund of its size; returns the terminal's
     * answer.
     */
    public static String pay() {
        if (AMOUNT > 0) {
            return TERMINAL.sale(AMOUNT, CURRENCY);
        }
        return TERMINAL.refund(-AMOUNT, CURRENCY);
    }
}
