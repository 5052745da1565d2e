package com.telvozo.pos.ticket;

/**
 * An ingredient of a ticket line. Only the name is kept; the other values belong to the till's
 * own screens.
 */
public class ItemOrderInfo {

    private final String name;

    public ItemOrderInfo(int value1, int value2, int idSupplement, String name, String value5,
            String value6, int value7) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
