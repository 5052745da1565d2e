package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Binds a sentence's parameters to its statement.
 */
public interface SerializerWrite {

    void writeValues(PreparedStatement stmt, Object params) throws BasicException, SQLException;
}
