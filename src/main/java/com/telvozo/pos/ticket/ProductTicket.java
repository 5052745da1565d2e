package com.telvozo.pos.ticket;

/**
 * A product chosen from a carte for a menu line. The name, quantity and price are kept; the other
 * values belong to the till's own screens.
 */
public class ProductTicket {

    private final String nameProduct;
    private final int quantity;
    private final double priceProduct;

    public ProductTicket(int idCarte, String nameCarte, int idProduct, String nameProduct, int quantity,
            double priceProduct, int printerID, int value8) {
        this.nameProduct = nameProduct;
        this.quantity = quantity;
        this.priceProduct = priceProduct;
    }

    public String getNameProduct() {
        return nameProduct;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPriceProduct() {
        return priceProduct;
    }
}
