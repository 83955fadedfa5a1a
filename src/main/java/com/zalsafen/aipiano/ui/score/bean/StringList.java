package com.zalsafen.aipiano.ui.score.bean;

import java.io.Serializable;

/**
 * A book category entry (id and name), as listed under BookTypeBean.list. Serializable because
 * BookTypeBean is.
 */
public class StringList implements Serializable {
    private int id;
    private String name;

    public StringList(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "StringList{id=" + id + ", name='" + name + "'}";
    }
}
