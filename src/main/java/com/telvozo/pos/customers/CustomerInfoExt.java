/*
 * Holds a customer's first name, last name and email, all set once by the constructor. TillExample
 * attaches one to a ticket before handing the ticket to PosApps.
 */
package com.telvozo.pos.customers;

/**
 * The ticket's customer.
 */
public class CustomerInfoExt {

    private final String firstname;
    private final String lastname;
    private final String email;

    public CustomerInfoExt(String firstname, String lastname, String email) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }
}
