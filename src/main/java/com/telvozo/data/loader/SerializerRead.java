package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Builds one object from the current row.
 */
public interface SerializerRead {

    Object readValues(DataRead dr) throws BasicException;
}
