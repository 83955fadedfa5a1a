/*
 * Models one page of homework records: paging ints, a searchCount flag and a list of
 * HomeWorkItemBean entries, each of which may hold a ScoreInfo. Most methods only store and return
 * fields, and the logic lives in three item methods. calculateExpiryDay trims expiryDate to its
 * text before the first space, while getMsgBoxText and getMsgShow read through scoreInfo and fall
 * back to "0" and 0 when it is null. Both nested classes are inner, not static, so an item needs
 * an enclosing page and a ScoreInfo needs an enclosing item.
 */
package com.zalsafen.aipiano.ui.score.bean;

import android.text.TextUtils;

import java.util.List;

public class HomeworkListBean {

    /**
     * current, pages, size and total are stored as given, and nothing here checks that they agree,
     * for example that records holds at most size entries or that pages fits total and size.
     */
    private int current = 0;
    private int pages = 0;
    /**
     * Null until setRecords runs; getRecords returns this same reference, so changes made through
     * it show in the bean.
     */
    private List<HomeWorkItemBean> records;
    /**
     * Defaults to false and is exposed through isSearchCount, the boolean getter form.
     */
    private boolean searchCount = false;
    private int size = 0;
    private int total = 0;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<HomeWorkItemBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<HomeWorkItemBean> records) {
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
     * An inner class: each instance keeps a hidden reference to its HomeworkListBean, and outside
     * an instance of that class it must be created as page.new HomeWorkItemBean().
     */
    public class HomeWorkItemBean {

        /**
         * The challenge, promote and slow groups share one shape of five ints each (Date, Num,
         * RequireDate, RequireNum, Type). All of them start at 0, and no code here compares a
         * count with its required value.
         */
        private int challengeDate = 0;
        private int challengeNum = 0;
        private int challengeRequireDate = 0;
        private int challengeRequireNum = 0;
        private int challengeType = 0;
        /**
         * Dates are kept as raw strings; only expiryDate is ever split, and only by
         * calculateExpiryDay.
         */
        private String createDate;
        private String expiryDate;
        private int expiryType = 0;
        private int homeworkType = 0;
        /**
         * id is a string while scoreHomeworkId and scoreId are ints, so they cannot be compared
         * without conversion.
         */
        private String id;
        private String organizationName;
        private int payStatus = 0;
        private String performDate;
        private int performType = 0;
        private int promoteDate = 0;
        private int promoteNum = 0;
        private int promoteRequireDate = 0;
        private int promoteRequireNum = 0;
        private int promoteType = 0;
        private int scoreHomeworkId = 0;
        private int scoreId = 0;
        private String scoreImageUrl;
        /**
         * May be null; getMsgBoxText and getMsgShow guard against that, but getScoreInfo returns
         * it raw.
         */
        private ScoreInfo scoreInfo;
        private String scoreName;
        private int slowDate = 0;
        private int slowNum = 0;
        private int slowRequireDate = 0;
        private int slowRequireNum = 0;
        private int slowType = 0;
        private int userId = 0;

        /**
         * Returns "" for a null or empty expiryDate, otherwise the piece before the first single
         * space: "A B" gives "A", and a value with no space comes back whole. split takes a regex
         * of one space, so tabs do not split it, and a leading space gives "" because the first
         * piece is empty. A value made only of spaces splits into an empty array, so indexing [0]
         * throws ArrayIndexOutOfBoundsException. TextUtils.isEmpty does not catch that case, since
         * it only checks for null or zero length.
         */
        public String calculateExpiryDay() {
            if (TextUtils.isEmpty(expiryDate)) {
                return "";
            }
            return expiryDate.split(" ")[0];
        }

        public int getChallengeDate() {
            return challengeDate;
        }

        public int getChallengeNum() {
            return challengeNum;
        }

        public int getChallengeRequireDate() {
            return challengeRequireDate;
        }

        public int getChallengeRequireNum() {
            return challengeRequireNum;
        }

        public int getChallengeType() {
            return challengeType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public int getExpiryType() {
            return expiryType;
        }

        public int getHomeworkType() {
            return homeworkType;
        }

        public String getId() {
            return id;
        }

        /**
         * Delegates to scoreInfo when present; the string "0" comes back only when scoreInfo is
         * null. A present ScoreInfo whose msgBoxText was never set yields null, so callers still
         * need a null check.
         */
        public String getMsgBoxText() {
            if (scoreInfo != null) {
                return scoreInfo.getMsgBoxText();
            }
            return "0";
        }

        /**
         * Returns 0 when scoreInfo is null, which is also ScoreInfo's own default, so 0 cannot
         * tell a missing ScoreInfo from one with msgShow left at 0.
         */
        public int getMsgShow() {
            if (scoreInfo != null) {
                return scoreInfo.getMsgShow();
            }
            return 0;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getPerformDate() {
            return performDate;
        }

        public int getPerformType() {
            return performType;
        }

        public int getPromoteDate() {
            return promoteDate;
        }

        public int getPromoteNum() {
            return promoteNum;
        }

        public int getPromoteRequireDate() {
            return promoteRequireDate;
        }

        public int getPromoteRequireNum() {
            return promoteRequireNum;
        }

        public int getPromoteType() {
            return promoteType;
        }

        public int getScoreHomeworkId() {
            return scoreHomeworkId;
        }

        public int getScoreId() {
            return scoreId;
        }

        public String getScoreImageUrl() {
            return scoreImageUrl;
        }

        public ScoreInfo getScoreInfo() {
            return scoreInfo;
        }

        public String getScoreName() {
            return scoreName;
        }

        public int getSlowDate() {
            return slowDate;
        }

        public int getSlowNum() {
            return slowNum;
        }

        public int getSlowRequireDate() {
            return slowRequireDate;
        }

        public int getSlowRequireNum() {
            return slowRequireNum;
        }

        public int getSlowType() {
            return slowType;
        }

        public int getUserId() {
            return userId;
        }

        public void setChallengeDate(int challengeDate) {
            this.challengeDate = challengeDate;
        }

        public void setChallengeNum(int challengeNum) {
            this.challengeNum = challengeNum;
        }

        public void setChallengeRequireDate(int challengeRequireDate) {
            this.challengeRequireDate = challengeRequireDate;
        }

        public void setChallengeRequireNum(int challengeRequireNum) {
            this.challengeRequireNum = challengeRequireNum;
        }

        public void setChallengeType(int challengeType) {
            this.challengeType = challengeType;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setExpiryType(int expiryType) {
            this.expiryType = expiryType;
        }

        public void setHomeworkType(int homeworkType) {
            this.homeworkType = homeworkType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setPerformDate(String performDate) {
            this.performDate = performDate;
        }

        public void setPerformType(int performType) {
            this.performType = performType;
        }

        public void setPromoteDate(int promoteDate) {
            this.promoteDate = promoteDate;
        }

        public void setPromoteNum(int promoteNum) {
            this.promoteNum = promoteNum;
        }

        public void setPromoteRequireDate(int promoteRequireDate) {
            this.promoteRequireDate = promoteRequireDate;
        }

        public void setPromoteRequireNum(int promoteRequireNum) {
            this.promoteRequireNum = promoteRequireNum;
        }

        public void setPromoteType(int promoteType) {
            this.promoteType = promoteType;
        }

        public void setScoreHomeworkId(int scoreHomeworkId) {
            this.scoreHomeworkId = scoreHomeworkId;
        }

        public void setScoreId(int scoreId) {
            this.scoreId = scoreId;
        }

        public void setScoreImageUrl(String scoreImageUrl) {
            this.scoreImageUrl = scoreImageUrl;
        }

        /**
         * Setting null makes the two msg getters fall back to "0" and 0.
         */
        public void setScoreInfo(ScoreInfo scoreInfo) {
            this.scoreInfo = scoreInfo;
        }

        public void setScoreName(String scoreName) {
            this.scoreName = scoreName;
        }

        public void setSlowDate(int slowDate) {
            this.slowDate = slowDate;
        }

        public void setSlowNum(int slowNum) {
            this.slowNum = slowNum;
        }

        public void setSlowRequireDate(int slowRequireDate) {
            this.slowRequireDate = slowRequireDate;
        }

        public void setSlowRequireNum(int slowRequireNum) {
            this.slowRequireNum = slowRequireNum;
        }

        public void setSlowType(int slowType) {
            this.slowType = slowType;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Also an inner class, tied to its HomeWorkItemBean; outside that class it is created with
         * item.new ScoreInfo().
         */
        public class ScoreInfo {
            private String msgBoxText;
            /**
             * Starts at 0, matching the fallback getMsgShow uses when no ScoreInfo exists.
             */
            private int msgShow = 0;

            public String getMsgBoxText() {
                return msgBoxText;
            }

            public int getMsgShow() {
                return msgShow;
            }

            public void setMsgBoxText(String msgBoxText) {
                this.msgBoxText = msgBoxText;
            }

            public void setMsgShow(int msgShow) {
                this.msgShow = msgShow;
            }
        }

    }
}
