/*
 * Holds an option group's id and two display flags as linked to a product. All three values are
 * fixed at construction, and the reader below fills them from one row.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

/**
 * An option group as linked to a product.
 */
public class SupplementProduct {

    private final int iD;
    private final boolean isBold;
    /**
     * This comes from the link row, so the same group can be separate for one product and not for
     * another.
     */
    private final boolean separate;

    public SupplementProduct(int iD, boolean isBold, boolean separate) {
        this.iD = iD;
        this.isBold = isBold;
        this.separate = separate;
    }

    public int getiD() {
        return iD;
    }

    public boolean getIsBold() {
        return isBold;
    }

    public boolean isSeparate() {
        return separate;
    }

    /**
     * Reads the 14 columns of DataLogicProduct.getSupplementByID: id is column 1, is_bold 7 and
     * separate 13.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {
                // The other eleven columns are read by the query but skipped here.
                return new SupplementProduct(dr.getInt(1), dr.getBoolean(7), dr.getBoolean(13));
            }
        };
    }
}
