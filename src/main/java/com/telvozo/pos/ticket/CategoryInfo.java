package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

import java.util.ArrayList;
import java.util.List;

/**
 * A category with its products. The parser fills ID with the remote id; the reader fills it with
 * the local one and ref_web with the remote one.
 */
public class CategoryInfo {

    private int iD;
    private String name;
    private int ordercategory;
    private String ref_web;
    private final List<ProductInfoExt> products = new ArrayList<>();

    public CategoryInfo(int iD, String name, int ordercategory) {
        this.iD = iD;
        this.name = name;
        this.ordercategory = ordercategory;
    }

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public String getName() {
        return name;
    }

    public int getOrdercategory() {
        return ordercategory;
    }

    public String getRef_web() {
        return ref_web;
    }

    public List<ProductInfoExt> getProducts() {
        return products;
    }

    /**
     * Reads the columns of DataLogicSales.requestCategory: ID, NAME, order_category, REF_WEB.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {
                CategoryInfo category = new CategoryInfo(dr.getInt(1), dr.getString(2), dr.getInt(3));
                category.ref_web = dr.getString(4);
                return category;
            }
        };
    }
}
