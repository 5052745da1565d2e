/*
 * Wraps the ResultSet that PreparedSentence is moving through, so a reader sees only the current
 * row, and only during its readValues call.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The current row of a result, read by column number.
 */
public class DataRead {

    private final ResultSet rs;

    DataRead(ResultSet rs) {
        this.rs = rs;
    }

    public int getInt(int column) throws BasicException {
        try {
            // Columns start at 1, and by JDBC rules SQL NULL comes back as 0 here, as 0.0 from
            // getDouble and as false from getBoolean.
            return rs.getInt(column);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public String getString(int column) throws BasicException {
        try {
            return rs.getString(column);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public double getDouble(int column) throws BasicException {
        try {
            return rs.getDouble(column);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public boolean getBoolean(int column) throws BasicException {
        try {
            return rs.getBoolean(column);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }
}
