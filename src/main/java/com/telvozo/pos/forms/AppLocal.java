package com.telvozo.pos.forms;

public class AppLocal {

    /**
     * The SQL function that returns its first non-null argument.
     */
    public static final String SQLFunction = "COALESCE";
}
