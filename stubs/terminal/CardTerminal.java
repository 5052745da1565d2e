package terminal;

import java.util.Locale;

/**
 * STAND-IN for the Handpoint card terminal, a device that is not part of this project. It takes no
 * card: a sale or refund of an amount above zero is approved with a transaction number that counts
 * up from 1; any other amount is declined.
 */
public class CardTerminal {

    private int transactions;

    public synchronized String sale(double amount, String currency) {
        return answer("Sale", amount, currency);
    }

    public synchronized String refund(double amount, String currency) {
        return answer("Refund", amount, currency);
    }

    private String answer(String operation, double amount, String currency) {
        String what = operation + " " + String.format(Locale.ROOT, "%.2f", amount) + " " + currency;
        if (amount <= 0) {
            return what + " DECLINED";
        }
        transactions++;
        return what + " APPROVED, transaction " + transactions;
    }
}
