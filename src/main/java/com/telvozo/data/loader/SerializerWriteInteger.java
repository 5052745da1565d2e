/*
 * Binds params as an int at parameter 1 and keeps no state, so one instance serves every sentence.
 */
package com.telvozo.data.loader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Binds an Integer as parameter 1.
 */
public class SerializerWriteInteger implements SerializerWrite {

    public static final SerializerWrite INSTANCE = new SerializerWriteInteger();

    private SerializerWriteInteger() {
    }

    @Override
    public void writeValues(PreparedStatement stmt, Object params) throws SQLException {
        // Unboxing throws NullPointerException on null, and any type other than Integer throws
        // ClassCastException.
        stmt.setInt(1, (Integer) params);
    }
}
