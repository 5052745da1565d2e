/*
 * Runs one SQL text on the Session's shared connection. Each call prepares a new statement, lets
 * the writer bind params, and then either reads rows through the reader or returns an update
 * count. find stops after the first row, while list keeps them all. An SQLException thrown while
 * preparing, binding or reading comes back as a BasicException.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One SQL statement on a Session. A null writer binds nothing; the statement is closed after each
 * call.
 */
public class PreparedSentence {

    private final Session s;
    private final String sql;
    private final SerializerWrite writer;
    private final SerializerRead reader;

    public PreparedSentence(Session s, String sql, SerializerWrite writer, SerializerRead reader) {
        this.s = s;
        this.sql = sql;
        this.writer = writer;
        this.reader = reader;
    }

    public PreparedSentence(Session s, String sql, SerializerWrite writer) {
        this(s, sql, writer, null);
    }

    /**
     * Returns the first row through the reader, or null when there is none.
     */
    public Object find(Object params) throws BasicException {
        List<Object> rows = read(params, true);
        // No matching row gives null, so callers must check for it.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List list() throws BasicException {
        // Passes null as params, which suits a sentence whose writer is null.
        return list(null);
    }

    public List list(Object params) throws BasicException {
        return read(params, false);
    }

    /**
     * Returns the update count.
     */
    public int exec(Object params) throws BasicException {
        // Try-with-resources closes the statement, while the connection stays open because the
        // Session owns it.
        try (PreparedStatement stmt = prepare(params)) {
            return stmt.executeUpdate();
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    private List<Object> read(Object params, boolean first) throws BasicException {
        List<Object> rows = new ArrayList<>();
        // Both resources close once the rows are read, so each returned object must hold copies of
        // the column values.
        try (PreparedStatement stmt = prepare(params); ResultSet rs = stmt.executeQuery()) {
            DataRead dr = new DataRead(rs);
            while (rs.next()) {
                rows.add(reader.readValues(dr));
                // With first set, the loop stops after one row, so find never reads later rows.
                if (first) {
                    break;
                }
            }
        } catch (SQLException e) {
            throw new BasicException(e);
        }
        return rows;
    }

    private PreparedStatement prepare(Object params) throws SQLException, BasicException {
        // The SQL is prepared again on every call, and binding happens only when a writer is
        // present.
        PreparedStatement stmt = s.getConnection().prepareStatement(sql);
        if (writer != null) {
            writer.writeValues(stmt, params);
        }
        return stmt;
    }
}
