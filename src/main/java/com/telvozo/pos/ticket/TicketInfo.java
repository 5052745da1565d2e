package com.telvozo.pos.ticket;

import com.telvozo.pos.customers.CustomerInfoExt;

import java.util.ArrayList;
import java.util.List;

/**
 * A ticket: its order number and type when a kiosk order made it, its lines and its customer.
 */
public class TicketInfo {

    private Integer numero_order;
    private String type;
    private final List<TicketLineInfo> lines = new ArrayList<>();
    private CustomerInfoExt customer;

    public Integer getNumero_order() {
        return numero_order;
    }

    public void setNumero_order(Integer numero_order) {
        this.numero_order = numero_order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TicketLineInfo> getLines() {
        return lines;
    }

    public CustomerInfoExt getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerInfoExt customer) {
        this.customer = customer;
    }
}
