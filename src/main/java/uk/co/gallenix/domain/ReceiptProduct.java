/*
 * Holds one product of the emailed receipt as ready-printed text, so nothing here formats or
 * computes money. ScreenPane.line joins quantity, name, symbol and total into the text that is
 * both shown on screen and mailed.
 */
package uk.co.gallenix.domain;

/**
 * One line of the emailed receipt. The money values are printed amounts without their currency
 * symbol, which is kept on its own.
 */
public class ReceiptProduct {

    private int productId;
    private String productName;
    /**
     * The quantity is text and prints exactly as stored, so "2" prints as 2 and not as 2.0.
     */
    private String quantity;
    private String receiptTax;
    /**
     * The total is joined straight after the symbol: symbol "£" and total "19.20" give "£19.20".
     */
    private String receiptTotal;
    private String netUnitPrice;
    private String grossUnitPrice;
    /**
     * Kept apart from the amounts so that each amount field stays a bare number.
     */
    private String currencySymbol;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setReceiptTax(String receiptTax) {
        this.receiptTax = receiptTax;
    }

    public String getReceiptTotal() {
        return receiptTotal;
    }

    public void setReceiptTotal(String receiptTotal) {
        this.receiptTotal = receiptTotal;
    }

    public void setNetUnitPrice(String netUnitPrice) {
        this.netUnitPrice = netUnitPrice;
    }

    public void setGrossUnitPrice(String grossUnitPrice) {
        this.grossUnitPrice = grossUnitPrice;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
