/*
 * Models one page of score records: paging ints, a searchCount flag and an ArrayList of RecordBean
 * entries, with plain accessors and no logic. Its shape matches RecentScoreBean, but its accessors
 * follow the field name records. Its RecordBean is an inner class that carries video and diff
 * fields in place of bookId, cover and scoreHomeworkId.
 */
package com.zalsafen.aipiano.ui.score.bean;

import java.util.ArrayList;

public class ScoreListBean {
    private int current;
    private int pages;
    /**
     * Null until setRecords runs; getRecords returns this same list, so edits made through it
     * change the bean.
     */
    private ArrayList<RecordBean> records;
    private boolean searchCount;
    private int size;
    private int total;

    public int getCurrent() {
        return this.current;
    }

    public int getPages() {
        return this.pages;
    }

    public ArrayList<RecordBean> getRecords() {
        return this.records;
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

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(ArrayList<RecordBean> records) {
        this.records = records;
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
     * Inner, not static: every entry keeps a hidden reference to its ScoreListBean, and code
     * outside that class must create one as page.new RecordBean().
     */
    public class RecordBean {
        private String aiImage;
        private String bookName;
        /**
         * diffStatus, free, msgShow and videoStatus are ints that default to 0, and no code here
         * gives any value a meaning or limits its range.
         */
        private int diffStatus;
        private int free;
        private int id;
        /**
         * Read directly with no fallback, unlike HomeWorkItemBean.getMsgBoxText, so an unset value
         * returns null rather than "0".
         */
        private String msgBoxText;
        private int msgShow;
        private String name;
        private String rankingUrl;
        /**
         * A path string stored as given; nothing here checks it against videoStatus.
         */
        private String videoFilePath;
        private int videoStatus;

        public String getAiImage() {
            return this.aiImage;
        }

        public String getBookName() {
            return this.bookName;
        }

        public int getDiffStatus() {
            return this.diffStatus;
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

        public String getVideoFilePath() {
            return this.videoFilePath;
        }

        public int getVideoStatus() {
            return this.videoStatus;
        }

        public void setAiImage(String aiImage) {
            this.aiImage = aiImage;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setDiffStatus(int diffStatus) {
            this.diffStatus = diffStatus;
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

        public void setVideoFilePath(String videoFilePath) {
            this.videoFilePath = videoFilePath;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }
    }
}
