package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Reads a row into an Object[], one element per given column type.
 */
public class SerializerReadBasic implements SerializerRead {

    private final Datas[] datas;

    public SerializerReadBasic(Datas[] datas) {
        this.datas = datas;
    }

    @Override
    public Object readValues(DataRead dr) throws BasicException {
        Object[] values = new Object[datas.length];
        for (int i = 0; i < datas.length; i++) {
            values[i] = datas[i].getValue(dr, i + 1);
        }
        return values;
    }
}
