/*
 * Mutable holder for one card entry: id, name, descc text and an image URL in img, all strings.
 * CardAdapter reads name, descc and img when it binds a row.
 */
package com.pelsator.operaengschool.models;

public class DataModel {
    String id;
    String name;
    String descc;
    String img;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescc() {
        return descc;
    }

    public void setDescc(String descc) {
        this.descc = descc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
