package com.telvozo.basic;

/**
 * Checked exception of the data layer; it wraps the SQLException that caused it.
 */
public class BasicException extends Exception {

    private static final long serialVersionUID = 1L;

    public BasicException(Throwable cause) {
        super(cause);
    }
}
