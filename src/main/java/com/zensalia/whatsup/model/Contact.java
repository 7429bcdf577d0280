/*
 * Plain holder for a contact's name and number; both stay null until set, and the setters take any
 * value, null included.
 */
package com.zensalia.whatsup.model;

/**
 * A phone contact as stored: a name and a number.
 */
public class Contact {

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
