/*
 * Holds a product or a menu along with its prices, flags, option references and carte links. The
 * parser builds it with the remote reference in ref_web, and the sync later swaps in local ids
 * through setID, setCategoryid and setTaxCategoryID. The reader fills the same fields from a
 * database row.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

import java.util.ArrayList;
import java.util.List;

/**
 * A product or a menu. From the parser, taxcategoryid holds the tax percentage in text until the
 * sync replaces it with the tax category id; from the database, it holds the id.
 */
public class ProductInfoExt {

    /**
     * The constructor leaves this at 0, and it changes only through setID or the reader.
     */
    private int iD;
    private String ref_web;
    private String name;
    private double priceBuy;
    private double priceSell;
    private int categoryid;
    /**
     * This holds text such as "20" from the parser, or a tax category id such as "001" after the
     * sync or when read from the database.
     */
    private String taxcategoryid;
    private int order_item;
    private boolean sp;
    private boolean emp;
    private boolean lv;
    private boolean menu;
    private boolean prepared;
    /**
     * Only the reader sets this, so a product made by the parser keeps 0.
     */
    private int printerID;
    /** Remote references of the option groups. */
    private final List<String> options = new ArrayList<>();
    /**
     * This holds one MenuCarte per carte of a menu, each naming the carte by remote id with its
     * number of choices, and it is empty for a plain product.
     */
    private final List<MenuCarte> items = new ArrayList<>();

    public ProductInfoExt(String ref_web, String name, double priceBuy, double priceSell, int categoryid,
            String taxcategoryid, int order_item, boolean sp, boolean emp, boolean lv, boolean menu, boolean prepared) {
        this.ref_web = ref_web;
        this.name = name;
        this.priceBuy = priceBuy;
        this.priceSell = priceSell;
        this.categoryid = categoryid;
        this.taxcategoryid = taxcategoryid;
        this.order_item = order_item;
        this.sp = sp;
        this.emp = emp;
        this.lv = lv;
        this.menu = menu;
        this.prepared = prepared;
    }

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public String getRef_web() {
        return ref_web;
    }

    public String getName() {
        return name;
    }

    public double getPriceBuy() {
        return priceBuy;
    }

    public double getPriceSell() {
        return priceSell;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getTaxcategoryid() {
        return taxcategoryid;
    }

    /**
     * This reads the same field as getTaxcategoryid, so the two getters always agree.
     */
    public String getTaxCategoryID() {
        return taxcategoryid;
    }

    public void setTaxCategoryID(String taxcategoryid) {
        this.taxcategoryid = taxcategoryid;
    }

    public int getOrder_item() {
        return order_item;
    }

    public boolean getSp() {
        return sp;
    }

    public boolean getEmp() {
        return emp;
    }

    public boolean getLv() {
        return lv;
    }

    public boolean isMenu() {
        return menu;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public int getPrinterID() {
        return printerID;
    }

    /**
     * This returns the live list, so the parser fills it in place and nothing here checks for
     * duplicates.
     */
    public List<String> getOptions() {
        return options;
    }

    public List<MenuCarte> getItems() {
        return items;
    }

    /**
     * Reads the 63-column row of DataLogicProduct.requestProducts, taking only the columns the
     * getters above need.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {
                // The row's columns map this way: 63 is the remote reference, 3 the name, 4 and 5
                // the buy and sell prices, 6 the category, 7 the tax category id, 9 the position,
                // 11 to 13 the three flags, 29 the menu flag and 31 the prepared flag.
                ProductInfoExt product = new ProductInfoExt(dr.getString(63), dr.getString(3), dr.getDouble(4),
                        dr.getDouble(5), dr.getInt(6), dr.getString(7), dr.getInt(9), dr.getBoolean(11),
                        dr.getBoolean(12), dr.getBoolean(13), dr.getBoolean(29), dr.getBoolean(31));
                // The local id comes from column 1 and the printer from column 32; neither has a
                // constructor parameter.
                product.iD = dr.getInt(1);
                product.printerID = dr.getInt(32);
                return product;
            }
        };
    }
}
