/*
 * Mutable holder for one stored notification: an int id plus message, type, dateTime and viewno
 * strings. In the tests, a freshly stored row reads back with viewno "0" and an updated row with
 * "1", and the id is what deletion takes.
 */
package com.pelsator.operaengschool.models;

public class NotificationModel {
    int id;
    String message;
    String type;
    String dateTime;
    String viewno;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getviewno() {
        return viewno;
    }

    public void setviewno(String viewno) {
        this.viewno = viewno;
    }
}
