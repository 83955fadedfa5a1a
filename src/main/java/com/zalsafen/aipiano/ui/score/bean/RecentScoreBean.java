/*
 * Models one page of recent score records: paging ints, a searchCount flag and an ArrayList of
 * RecordBean entries, all moved in and out through plain accessors. The list is reached as getList
 * and setList although the field is named records, so the field name and the accessor name differ.
 * RecordBean is a static nested class, so entries can be built on their own without an enclosing
 * page.
 */
package com.zalsafen.aipiano.ui.score.bean;

import java.util.ArrayList;

public class RecentScoreBean {
    /**
     * There are no initialisers here, but Java's defaults give the same start as the other beans:
     * 0 for the ints, false for searchCount and null for records.
     */
    private int current;
    private int pages;
    private ArrayList<RecordBean> records;
    private boolean searchCount;
    private int size;
    private int total;

    public int getCurrent() {
        return this.current;
    }

    /**
     * Returns the records field itself, not a copy, and returns null before setList runs.
     */
    public ArrayList<RecordBean> getList() {
        return this.records;
    }

    public int getPages() {
        return this.pages;
    }

    public int getSize() {
        return this.size;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isSearchCount() {
        return this.searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setList(ArrayList<RecordBean> records) {
        this.records = records;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static, unlike the nested entry classes in ScoreListBean and HomeworkListBean, so new
     * RecentScoreBean.RecordBean() works with no outer instance and entries hold no hidden
     * reference to a page.
     */
    public static class RecordBean {
        private String aiImage;
        private int bookId;
        private String bookName;
        private String cover;
        private int free;
        private int id;
        /**
         * msgBoxText and msgShow are plain fields here with no fallback, so an unset text reads as
         * null and msgShow reads as 0.
         */
        private String msgBoxText;
        private int msgShow;
        private String name;
        private String rankingUrl;
        /**
         * A string here, while HomeWorkItemBean stores scoreHomeworkId as an int.
         */
        private String scoreHomeworkId;

        public String getAiImage() {
            return this.aiImage;
        }

        public int getBookId() {
            return this.bookId;
        }

        public String getBookName() {
            return this.bookName;
        }

        public String getCover() {
            return this.cover;
        }

        public int getFree() {
            return this.free;
        }

        public int getId() {
            return this.id;
        }

        public String getMsgBoxText() {
            return this.msgBoxText;
        }

        public int getMsgShow() {
            return this.msgShow;
        }

        public String getName() {
            return this.name;
        }

        public String getRankingUrl() {
            return this.rankingUrl;
        }

        public String getScoreHomeworkId() {
            return this.scoreHomeworkId;
        }

        public void setAiImage(String aiImage) {
            this.aiImage = aiImage;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMsgBoxText(String msgBoxText) {
            this.msgBoxText = msgBoxText;
        }

        public void setMsgShow(int msgShow) {
            this.msgShow = msgShow;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRankingUrl(String rankingUrl) {
            this.rankingUrl = rankingUrl;
        }

        public void setScoreHomeworkId(String scoreHomeworkId) {
            this.scoreHomeworkId = scoreHomeworkId;
        }
    }
}
