/*
 * Holds a tax category's id, name and rate, all set at construction. DataLogicSales.getTaxById
 * returns one, or null when no category has the id.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

/**
 * A tax category; rate is a fraction, 0.2 for 20%.
 */
public class TaxInfo {

    private final String id;
    private final String name;
    /**
     * A 20% tax is stored as 0.2, so a price of 8.00 carries 8.00 × 0.2 = 1.60 of tax.
     */
    private final double rate;

    public TaxInfo(String id, String name, double rate) {
        this.id = id;
        this.name = name;
        this.rate = rate;
    }

    public String getId() {
        return id;
    }

    public double getRate() {
        return rate;
    }

    /**
     * Reads ID, NAME, RATE.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {
                // Column 3 is read as a double, so a NULL rate comes back as 0.0.
                return new TaxInfo(dr.getString(1), dr.getString(2), dr.getDouble(3));
            }
        };
    }
}
