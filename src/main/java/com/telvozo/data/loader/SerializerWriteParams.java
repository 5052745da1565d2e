package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.sql.PreparedStatement;

/**
 * Hands the statement to a DataParams, which binds its own values.
 */
public class SerializerWriteParams implements SerializerWrite {

    public static final SerializerWrite INSTANCE = new SerializerWriteParams();

    private SerializerWriteParams() {
    }

    @Override
    public void writeValues(PreparedStatement stmt, Object params) throws BasicException {
        DataParams dp = (DataParams) params;
        dp.stmt = stmt;
        dp.writeValues();
    }
}
