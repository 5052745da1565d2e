/*
 * Binds params as a String at parameter 1 and keeps no state, so one shared instance is enough.
 */
package com.telvozo.data.loader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Binds a String as parameter 1.
 */
public class SerializerWriteString implements SerializerWrite {

    public static final SerializerWrite INSTANCE = new SerializerWriteString();

    private SerializerWriteString() {
    }

    @Override
    public void writeValues(PreparedStatement stmt, Object params) throws SQLException {
        // A non-String argument throws ClassCastException, while null passes through to setString.
        stmt.setString(1, (String) params);
    }
}
