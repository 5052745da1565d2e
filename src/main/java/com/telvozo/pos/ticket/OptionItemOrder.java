package com.telvozo.pos.ticket;

/**
 * An option of a ticket line. The name, quantity and price are kept; the other values belong to
 * the till's own screens.
 */
public class OptionItemOrder {

    private final String name;
    private final int quantity;
    private final double price;

    public OptionItemOrder(int value1, int value2, int idSupplement, String name, String value5,
            String value6, int quantity, boolean isBold, double price, int value10, int value11,
            boolean separate, boolean value13) {
        this.name = name;
        this.quantity = quantity;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }
}
