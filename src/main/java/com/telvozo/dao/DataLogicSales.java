/*
 * Reads and changes sales data through the Session given to init, so init must run before any
 * other method. Each method builds a PreparedSentence that binds its one argument as parameter 1
 * and, for queries, uses the reader of the type it returns. Every SQL failure reaches the caller
 * as a BasicException.
 */
package com.telvozo.dao;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.PreparedSentence;
import com.telvozo.data.loader.SerializerWriteInteger;
import com.telvozo.data.loader.SerializerWriteString;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.forms.BeanFactoryDataSingle;
import com.telvozo.pos.ticket.CarteItemInfo;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.SupplementProduct;
import com.telvozo.pos.ticket.TaxInfo;

import java.util.List;

public class DataLogicSales extends BeanFactoryDataSingle {

    /**
     * Holds the Session set by init; it stays null until then, and every sentence below runs on
     * its connection.
     */
    protected Session s;

    /**
     * The trailing space lets callers append a WHERE clause; the columns feed CategoryInfo's
     * reader.
     */
    protected String requestCategory = "SELECT C.ID, C.NAME, C.order_category, C.REF_WEB FROM CATEGORIES C ";

    @Override
    public void init(Session s) {
        this.s = s;
    }

    /**
     * Returns null when no tax category has that id.
     */
    public TaxInfo getTaxById(String id) throws BasicException {
        // find reads only the first matching row, and TaxInfo's reader takes the columns in this
        // order: ID, NAME, RATE.
        return (TaxInfo) new PreparedSentence(s, "SELECT ID, NAME, RATE FROM TAXCATEGORIES WHERE ID = ? ",
                SerializerWriteString.INSTANCE, TaxInfo.getSerializerRead()).find(id);
    }

    /**
     * The option groups linked to a product through ITEM_SUPPLEMENTS.
     */
    public List<SupplementProduct> getSupplementsByProduct(int idProduct) throws BasicException {
        // The 14 columns match SupplementProduct's reader, which takes S.is_bold from column 7 and
        // I.separate from column 13, so separate belongs to the product link and not to the group.
        return new PreparedSentence(s, "SELECT S.id, S.name, S.has_options, S.min_options, S.max_options, S.is_ingredient, S.is_bold, S.color, S.number_click, S.path, S.order_name, I.free_able, I.separate, S.multiple_category FROM SUPPLEMENT S JOIN ITEM_SUPPLEMENTS I ON S.id = I.id_supplement WHERE I.id_item = ? ",
                SerializerWriteInteger.INSTANCE, SupplementProduct.getSerializerRead()).list(idProduct);
    }

    /**
     * The cartes linked to a menu through CARTE_MENU.
     */
    public List<CarteOrderInfo> getCartesByItem(int idProduct) throws BasicException {
        // Only id_carte is selected, the single column that CarteOrderInfo's reader takes; a menu
        // with no links gives an empty list.
        return new PreparedSentence(s, "SELECT id_carte FROM CARTE_MENU WHERE id_item = ? ",
                SerializerWriteInteger.INSTANCE, CarteOrderInfo.getSerializerRead()).list(idProduct);
    }

    public List<CarteItemInfo> getCarteItems(int idCarte) throws BasicException {
        // CarteItemInfo's reader puts column 2 into id_item and leaves ref_item null.
        return new PreparedSentence(s, "SELECT id_carte, id_item, price FROM CARTE_ITEM WHERE id_carte = ? ",
                SerializerWriteInteger.INSTANCE, CarteItemInfo.getSerializerRead()).list(idCarte);
    }

    /**
     * Marks the category removed; its row stays.
     */
    public void deleteCategory(int idCategory) throws BasicException {
        // exec returns the update count, which this method drops, so an unknown id passes without
        // error.
        new PreparedSentence(s, "UPDATE CATEGORIES SET removed = 1 WHERE ID = ? ",
                SerializerWriteInteger.INSTANCE).exec(idCategory);
    }
}
