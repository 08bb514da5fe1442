/*
 * Stores a saved card's id, type, number and expiry as strings.
 */
package com.belmetec.mobile.webservices.models;

public class CreditCard {
    public String id;
    public String type;
    public String number;
    public String expirationDate;
}
