/*
 * Writes a ticket to standard output: one line per ticket line, followed by indented lines for
 * what was chosen with it.
 */
package uk.co.gallenix.common;

import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.OptionItemOrder;
import com.telvozo.pos.ticket.ProductTicket;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;

public class Utilities {

    /**
     * Prints the ticket to standard output: its order number and type when set, then each line
     * with what was chosen with it.
     */
    public static void printTicket(TicketInfo ticket) {
        // Order number and type print only when set, so a ticket without them starts straight with
        // its lines.
        if (ticket.getNumero_order() != null) {
            System.out.println("Order " + ticket.getNumero_order());
        }
        if (ticket.getType() != null) {
            System.out.println(ticket.getType());
        }
        for (TicketLineInfo line : ticket.getLines()) {
            // Prints quantity, name and line total with tax. A line of 2 at 8.00 with 0.2 tax
            // prints "2 x Burger  £19.20" in the UK locale, since 8.00 × 2 × 1.2 = 19.20.
            System.out.println(line.printMultiply() + " x " + line.printName() + "  " + line.printValue());
            // A null list and an empty list both print nothing. Ingredients print with a plus;
            // supplements and products print with their quantity.
            if (line.getListIngredients() != null) {
                for (ItemOrderInfo ingredient : line.getListIngredients()) {
                    System.out.println("    + " + ingredient.getName());
                }
            }
            if (line.getListSupplements() != null) {
                for (OptionItemOrder option : line.getListSupplements()) {
                    System.out.println("    " + option.getQuantity() + " x " + option.getName());
                }
            }
            if (line.getListProducts() != null) {
                for (ProductTicket product : line.getListProducts()) {
                    System.out.println("    " + product.getQuantity() + " x " + product.getNameProduct());
                }
            }
        }
    }
}
