package com.telvozo.pos.ticket;

/**
 * One carte of a menu, by the carte's remote id, and how many choices it gives.
 */
public class MenuCarte {

    private String idMenu;
    private int idCarte;
    private int quantity;

    public MenuCarte(String idMenu, int idCarte, int quantity) {
        this.idMenu = idMenu;
        this.idCarte = idCarte;
        this.quantity = quantity;
    }

    public int getIdCarte() {
        return idCarte;
    }

    public int getQuantity() {
        return quantity;
    }
}
