/*
 * Plain holder for one call-log entry; the setters accept any value without checks, and nothing
 * here converts one field into another.
 */
package com.zensalia.whatsup.model;

/**
 * One call-log row, every value kept as text, and the time of the call in milliseconds to order
 * the rows by. The list shows the date as the time and the name as the display name.
 */
public class CallRecord {

    private String name;
    private String number;
    /**
     * getDuration returns the text exactly as set; no formatting into hours or minutes happens in
     * this class.
     */
    private String duration;
    /**
     * date and timestamp are set separately: setDate does not touch timestamp, so a caller that
     * orders by timestamp must set both.
     */
    private String date;
    private String type;
    private long timestamp;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTime() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
