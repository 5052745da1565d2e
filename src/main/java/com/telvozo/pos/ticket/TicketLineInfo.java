package com.telvozo.pos.ticket;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * One ticket line: a product, its quantity and unit price, and what was chosen with it. Money
 * prints in the default locale's currency format.
 */
public class TicketLineInfo {

    private ProductInfoExt product;
    private double multiply;
    private double price;
    private double taxRate;
    private List<ItemOrderInfo> listIngredients;
    private List<OptionItemOrder> listSupplements;
    private List<ProductTicket> listProducts;

    /**
     * The line prices its tax by taxRate. The tax, the menu flag and the last six values belong to
     * the till's own screens and are not kept here.
     */
    public TicketLineInfo(ProductInfoExt product, double multiply, double price, TaxInfo tax,
            List<ItemOrderInfo> listIngredients, List<OptionItemOrder> listSupplements, boolean menu,
            double taxRate, List<ProductTicket> listProducts, String value1, String value2, double value3,
            String value4, boolean value5, String value6) {
        this.product = product;
        this.multiply = multiply;
        this.price = price;
        this.listIngredients = listIngredients;
        this.listSupplements = listSupplements;
        this.taxRate = taxRate;
        this.listProducts = listProducts;
    }

    public int getProductID() {
        return product.getID();
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<ItemOrderInfo> getListIngredients() {
        return listIngredients;
    }

    public void setListIngredients(List<ItemOrderInfo> listIngredients) {
        this.listIngredients = listIngredients;
    }

    public List<OptionItemOrder> getListSupplements() {
        return listSupplements;
    }

    public void setListSupplements(List<OptionItemOrder> listSupplements) {
        this.listSupplements = listSupplements;
    }

    public List<ProductTicket> getListProducts() {
        return listProducts;
    }

    public void setListProducts(List<ProductTicket> listProducts) {
        this.listProducts = listProducts;
    }

    public String printName() {
        return product.getName();
    }

    /**
     * The quantity.
     */
    public String printMultiply() {
        return new DecimalFormat("#,##0.###").format(multiply);
    }

    /**
     * The unit price without tax.
     */
    public String printPrice() {
        return NumberFormat.getCurrencyInstance().format(price);
    }

    /**
     * The unit price with tax.
     */
    public String printPriceTax() {
        return NumberFormat.getCurrencyInstance().format(price * (1 + taxRate));
    }

    /**
     * The tax of the whole line.
     */
    public String printTax() {
        return NumberFormat.getCurrencyInstance().format(price * multiply * taxRate);
    }

    /**
     * The line total with tax.
     */
    public String printValue() {
        return NumberFormat.getCurrencyInstance().format(price * multiply * (1 + taxRate));
    }
}
