package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.dao.DataLogicProduct;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.pos.forms.AppView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TicketInfoBuilder {
    
    private TicketInfo m_ticketInfo;
    private AppView m_appView;
    private DataLogicProduct m_DataLogicProduct ;
    private DataLogicSales dlSales;
    
    /**
     * Each builder owns one new TicketInfo. build adds to it and toTicketInfo returns that same
     * instance, so calling build twice appends more lines to the same ticket.
     */
    private TicketInfoBuilder(AppView appView, DataLogicSales sales) {
        this.m_appView = appView;
        this.dlSales = sales;
        this.m_DataLogicProduct = new DataLogicProduct(m_appView.getSession());
        this.m_ticketInfo = new TicketInfo();
    }
    
    public static TicketInfoBuilder create(AppView appView, DataLogicSales dlSales) {
        return new TicketInfoBuilder(appView, dlSales);
    }
    
    /**
     * The total is the line price plus one price per option and one per product, with their
     * quantities not applied. Example: price 8.0, options 1.0 and 0.5, one product 2.0 gives 11.5.
     * Both lists must be non-null here.
     */
    private double getLinePrice(TicketLineInfo line){
        double price = line.getPrice();
        for (OptionItemOrder option : line.getListSupplements()) {
            price +=option.getPrice();
        }
        for (ProductTicket product : line.getListProducts()) {
            price +=product.getPriceProduct();
        }
        return price;
    }
    
    /**
     * Only BasicException from lookups is caught and logged. A missing field or a non-numeric
     * number makes the split index or the parse throw out of build, leaving the ticket partly
     * filled. Each check tests a different first character, so at most one runs per input, and
     * lines with any other letter are skipped.
     */
    public TicketInfoBuilder build(List<String> inputs) {
        TicketLineInfo last_line = null;
        Iterator<String> iterator = inputs.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            System.out.println("+++++++++++++++++++++++++++ next : " + next);
            String[] substract = new String[0];
            /**
             * if the line starts with N ? then the second element of split would be a number : Number of ticket
             */
            if (next.startsWith("N")) {
                substract = next.split(" ");
                this.m_ticketInfo.setNumero_order(Integer.valueOf(substract[1].trim()));
            }
            /**
             * if the line starts with T ? then the second element of split would be the type of ticket : A Emporter / Sur Place
             */
            if (next.startsWith("T")) {
                substract = next.split(" ");
                if (substract[1].equals("1")) {
                    this.m_ticketInfo.setType("A Emporter");
                } else {
                    this.m_ticketInfo.setType("Sur Place");
                }
            }
            /**
             * if the line starts with L ? then 
             * the commande line contains a product to add 
             * the second element of split would be the reference product
             * the third element of split would be the quantity
             */
            if(next.startsWith("L")) {
                try {
                    /**
                     * Add old line to ticket
                     * and create new line
                     */
                    if(last_line != null) {
                        /**
                         * calcul le prix total
                         */
                        last_line.setPrice(getLinePrice(last_line));
                        // The total is written back into the line price, so it is computed once,
                        // when the line is closed by the next L line or by the end of input.
                        this.m_ticketInfo.getLines().add(last_line);
                        // Cleared before the lookup so that, if the new reference is unknown,
                        // later I, O and P lines are dropped instead of attached to the previous
                        // product.
                        last_line = null;
                    }
                    
                    substract = next.split(" ");
                    /**
                     * Get the product by name/reference
                     */
                    ProductInfoExt pInfo = m_DataLogicProduct.getProductInfo(substract[1]);
                    if(pInfo != null) {
                        System.out.println("+++++++++++++++ pInfo : " + pInfo.getName());
                        /**
                         * Create new order line
                         */
                        TaxInfo tax = dlSales.getTaxById(pInfo.getTaxCategoryID());
                        // Quantity is parsed as a double, so fractional values are accepted. The
                        // tax is looked up by the product's tax category and its rate is read at
                        // once.
                        last_line = new TicketLineInfo(
                                        pInfo, 
                                        Double.parseDouble(substract[2]), 
                                        pInfo.getPriceSell(), 
                                        tax, 
                                        new ArrayList<ItemOrderInfo>(), 
                                        new ArrayList<OptionItemOrder>(), 
                                        pInfo.isMenu(),
                                        tax.getRate(),
                                        new ArrayList<ProductTicket>(),
                                        null,null,0.0,null,false,null);
                        
                    }
                    
                } catch (BasicException ex) {
                    Logger.getLogger(TicketInfoBuilder.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            /**
             * if the line starts with I ? then 
             * the commande line contains a Ingredient to add in the last line
             * the second element of split would be the reference ingredient
             */
            if(next.startsWith("I") && last_line != null) {
                try {
                    substract = next.split(" ");
                    SupplementItemInfo ingredientItem = this.m_DataLogicProduct.getSuppelementByref(substract[1]);
                    if(ingredientItem != null) {
                        // Only the supplement id and name are carried. The other fields are left
                        // as -1 or null.
                        ItemOrderInfo ingredient = new ItemOrderInfo(
                            -1, 
                            -1, 
                            ingredientItem.getiD(),
                            ingredientItem.getName(), 
                            null, 
                            null, 
                            -1);
                        if(last_line.getListIngredients() == null) {
                            last_line.setListIngredients(new ArrayList<ItemOrderInfo>());
                        }
                        last_line.getListIngredients().add(ingredient);
                    }
                    
                } catch (BasicException ex) {
                    Logger.getLogger(TicketInfoBuilder.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            /**
             * if the line starts with O ? then 
             * the commande line contains Options to add in the last line
             * the second element of split would be the reference of option
             * the third element of split would be the quantity of option
             */
            if(next.startsWith("O") && last_line != null) {
                try {
                    substract = next.split(" ");
                    // An option is kept only when both the supplement item and its group, found
                    // through id_supplement, exist; otherwise the O line is dropped without a log.
                    // The group gives the bold and separate flags, and the price is the item's
                    // base price, not price2, price3 or the sized prices. The third field must be
                    // an integer.
                    SupplementItemInfo optionItem = this.m_DataLogicProduct.getSuppelementByref(substract[1]);
            
                    if(optionItem != null) {
                        SupplementProduct  gOption = m_DataLogicProduct.getSupplementByID(optionItem.getId_supplement());
                        if(gOption != null) {
                            /**
                             * Create option
                             */
                        OptionItemOrder option = new OptionItemOrder(
                                    -1, 
                                    -1, 
                                    optionItem.getiD(),//id du supplement
                                    optionItem.getName(),//nom du supplement
                                    null, 
                                    null, 
                                    Integer.parseInt(substract[2]),
                                    gOption.getIsBold(),
                                    optionItem.getPrice(),
                                    -1,
                                    0,
                                    gOption.isSeparate(),
                                    false
                                );
                        
                        if( last_line.getListSupplements() == null ) 
                            last_line.setListSupplements(new ArrayList<OptionItemOrder>());
                        last_line.getListSupplements().add(option);
                        }
                    }
                    
                } catch (BasicException ex) {
                    Logger.getLogger(TicketInfoBuilder.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            
            /**
             * if the line starts with P ? then 
             * the commande line contains Products to add 
             * the second element of split would be reference of gamme
             * the third element of split would be reference product
             * the fourth element of split would be quantity product
             */
            if(next.startsWith("P") && last_line != null) {
                try {
                    substract = next.split(" ");
                    String idCarte = substract[1];
                    String idProduct = substract[2];
                    int quantity = Integer.parseInt(substract[3]);
                    // The product is looked up within the card named by the first field, and the
                    // card itself must also resolve. If either is missing the P line is dropped.
                    // The quantity must be an integer.
                    ProductInfoExt item = this.m_DataLogicProduct.getProductPlatByRef(idCarte, idProduct);
                    if(item != null) {
                        CarteInfo carte = m_DataLogicProduct.getCarteByRef(idCarte);
                        if(carte != null) {
                            /**
                             * Creation product
                             */
                            ProductTicket product = new ProductTicket(
                                carte.getId(), 
                                carte.getName(), 
                                item.getID(), 
                                item.getName(), 
                                quantity, 
                                item.getPriceSell(), 
                                item.getPrinterID(),
                                1
                            );
                            if( last_line.getListProducts() == null )
                                last_line.setListProducts(new ArrayList<ProductTicket>());
                            last_line.getListProducts().add(product);
                        }
                    }
                    
                } catch (BasicException ex) {
                    Logger.getLogger(TicketInfoBuilder.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        /**
         * Add last line to ticket
         */
        if(last_line != null) {
            last_line.setPrice(getLinePrice(last_line));
            this.m_ticketInfo.getLines().add(last_line);
        }
        
        return this;
    }
    
    public TicketInfo toTicketInfo() {
        return this.m_ticketInfo;
    }
    
}
