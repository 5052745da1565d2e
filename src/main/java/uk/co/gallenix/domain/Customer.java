/*
 * Carries the customer's name for the emailed receipt. When a customer is set in AppContext,
 * ScreenPane.sendReceipt opens the text with "Dear", the first name, a space and the last name.
 */
package uk.co.gallenix.domain;

/**
 * The receipt's customer.
 */
public class Customer {

    private String firstName;
    private String lastName;
    private String emailAddress;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
