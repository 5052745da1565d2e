/*
 * Each constant reads one column by calling the matching DataRead getter and boxes the result into
 * an Object.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Column types that SerializerReadBasic reads.
 */
public enum Datas {
    INT {
        @Override
        Object getValue(DataRead dr, int column) throws BasicException {
            // A NULL column gives 0 here.
            return dr.getInt(column);
        }
    },
    STRING {
        @Override
        Object getValue(DataRead dr, int column) throws BasicException {
            return dr.getString(column);
        }
    };

    abstract Object getValue(DataRead dr, int column) throws BasicException;
}
