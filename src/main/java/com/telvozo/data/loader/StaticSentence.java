/*
 * Adds nothing to PreparedSentence and runs every call the same way.
 */
package com.telvozo.data.loader;

public class StaticSentence extends PreparedSentence {

    public StaticSentence(Session s, String sql, SerializerWrite writer, SerializerRead reader) {
        super(s, sql, writer, reader);
    }
}
