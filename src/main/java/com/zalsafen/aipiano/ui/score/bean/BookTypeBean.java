/*
 * Carries one book-type record: a cover string, a name, an int id, an int hasNext and a list of
 * StringList items, with plain accessors and a toString for logging. Because it is Serializable,
 * the list and its StringList elements must be serializable too, or writing an instance fails.
 */
package com.zalsafen.aipiano.ui.score.bean;

import java.io.Serializable;
import java.util.List;

public class BookTypeBean implements Serializable {

    private String cover;

    private int hasNext = 0;
    private int id = 0;
    private String name;
    private List<StringList> list;

    public String getCover() {
        return cover;
    }

    public int getHasNext() {
        return hasNext;
    }

    public int getId() {
        return id;
    }

    public List<StringList> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<StringList> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, and the list part uses the list's own toString.
        return "BookTypeBean{" +
                "cover='" + cover + '\'' +
                ", hasNext=" + hasNext +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", list=" + list +
                '}';
    }
}
