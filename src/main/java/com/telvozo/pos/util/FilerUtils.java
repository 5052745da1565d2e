package com.telvozo.pos.util;

import java.io.File;

/**
 * Where the till keeps its files.
 */
public class FilerUtils {

    private static final FilerUtils INSTANCE = new FilerUtils();

    private FilerUtils() {
    }

    public static FilerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The till's settings file, telvozo.properties in the user's home; it holds db.URL.
     */
    public File getFileProperties() {
        return new File(System.getProperty("user.home"), "telvozo.properties");
    }
}
