package com.zalsafen.aipiano.ui.score.bean;

import java.util.ArrayList;

/**
 * One page of books as the book list endpoints return it. The page's books are kept in records and
 * read through getList/setList, as RecentScoreBean does.
 */
public class BookListBean {
    private int current;
    private int pages;
    private int size;
    private int total;
    private ArrayList<RecordBean> records = new ArrayList<>();

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<RecordBean> getList() {
        return records;
    }

    public void setList(ArrayList<RecordBean> records) {
        this.records = records;
    }

    /**
     * A book: its id, name and cover url. free == 0 marks a book that is not free.
     */
    public static class RecordBean {
        private int id;
        private String name;
        private String cover;
        private int free;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }

        @Override
        public String toString() {
            return "RecordBean{id=" + id + ", name='" + name + "', cover='" + cover + "', free=" + free + '}';
        }
    }
}
