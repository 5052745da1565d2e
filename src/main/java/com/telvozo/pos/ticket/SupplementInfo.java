/*
 * Holds one option group from the export with its id, name, choice limits and items. The id is the
 * only field that can change after construction.
 */
package com.telvozo.pos.ticket;

import java.util.List;

/**
 * An option group and its items, as the parser reads it.
 */
public class SupplementInfo {

    /**
     * This starts as the id given at construction, and setiD can replace it.
     */
    private int iD;
    private String name;
    private int min_options;
    private int max_options;
    /**
     * The list given to the constructor is kept as the same object, so changes made to it by the
     * caller or through getItems show up here.
     */
    private List<SupplementItemInfo> items;

    public SupplementInfo(int iD, String name, int min_options, int max_options, List<SupplementItemInfo> items) {
        this.iD = iD;
        this.name = name;
        this.min_options = min_options;
        this.max_options = max_options;
        this.items = items;
    }

    public int getiD() {
        return iD;
    }

    public void setiD(int iD) {
        this.iD = iD;
    }

    public String getName() {
        return name;
    }

    public int getMin_options() {
        return min_options;
    }

    public int getMax_options() {
        return max_options;
    }

    public List<SupplementItemInfo> getItems() {
        return items;
    }
}
