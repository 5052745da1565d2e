/*
 * Lets a caller bind parameters in its own code. SerializerWriteParams puts the statement in stmt
 * and then calls writeValues, so the setters work only during that call.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Parameters written by hand: writeValues() calls the setters by parameter number.
 */
public abstract class DataParams {

    /**
     * This is null until SerializerWriteParams sets it.
     */
    PreparedStatement stmt;

    public abstract void writeValues() throws BasicException;

    /**
     * JDBC parameter numbers start at 1, and an SQLException is wrapped in a BasicException.
     */
    public void setString(int index, String value) throws BasicException {
        try {
            stmt.setString(index, value);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public void setInt(int index, int value) throws BasicException {
        try {
            stmt.setInt(index, value);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public void setDouble(int index, double value) throws BasicException {
        try {
            stmt.setDouble(index, value);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public void setBoolean(int index, boolean value) throws BasicException {
        try {
            stmt.setBoolean(index, value);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }
}
