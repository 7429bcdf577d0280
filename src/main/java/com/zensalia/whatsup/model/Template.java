/*
 * Plain holder for a template's id, title and message, with no checks on any of them.
 */
package com.zensalia.whatsup.model;

/**
 * A stored message template. Templates are found again in the store by their id.
 */
public class Template {

    /**
     * setId stores whatever it is given; nothing here keeps ids unique, so whoever creates
     * templates must choose an unused one.
     */
    private long id;
    private String title;
    private String message;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
