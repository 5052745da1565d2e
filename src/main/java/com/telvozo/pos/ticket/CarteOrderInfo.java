package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

/**
 * A carte linked to a menu, by its local id.
 */
public class CarteOrderInfo {

    private final int id;

    public CarteOrderInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Reads the carte id.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {
                return new CarteOrderInfo(dr.getInt(1));
            }
        };
    }
}
