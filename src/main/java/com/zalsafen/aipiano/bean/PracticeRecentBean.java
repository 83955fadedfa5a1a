/*
 * Models a practice record: a score with its book, tags, rules and difficulty data, plus a
 * calibration value, a fruit map, recent-practice progress and a video map. Every class here
 * implements Serializable. The whole graph can be written with Java serialization only if the maps
 * and lists assigned to it are serializable implementations. No method computes anything, and each
 * getter returns the stored reference, so changing a returned map or list changes this record. The
 * nested types are static and can be built without an outer instance.
 */
package com.zalsafen.aipiano.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeRecentBean implements Serializable {

    /**
     * toneCalibration : 48
     * fruit : {}
     * recentPractices : {"firstPractice":0,"recentPractices":[{"type":0,"phrase":1},{"type":0,"step":0},{"type":0,"finished":0},{"type":0,"finished":0},{"type":0,"step":0,"finished":0,"phrase":1},{"type":0,"finished":0},{}],"intoRecentStep":1,"recentStep":0,"evaluationScore":0}
     * localJumpType : 1
     */

    private String diffUrl;
    /**
     * Null until setScore is called. In that case, reading score fields through getScore() needs a
     * null check first.
     */
    private ScoreBean score;
    private int toneCalibration;
    /**
     * Declared as the Map interface, so any map type may be assigned. The sample above shows it
     * may be an empty object.
     */
    private Map<String,Long> fruit;
    private RecentPracticesBeanX recentPractices;
    /**
     * Starts at 1 rather than 0, so a freshly constructed instance reports 1 until
     * setLocalJumpType changes it.
     */
    private int localJumpType = 1;
    /**
     * Typed as the concrete HashMap with Integer keys, unlike fruit. Only a HashMap or one of its
     * subclasses can be assigned.
     */
    private HashMap<Integer, String> showVideo;


    public String getDiffUrl() {
        return diffUrl;
    }

    public Map<String, Long> getFruit() {
        return fruit;
    }

    public int getLocalJumpType() {
        return localJumpType;
    }

    public RecentPracticesBeanX getRecentPractices() {
        return recentPractices;
    }

    public ScoreBean getScore() {
        return score;
    }

    public HashMap<Integer, String> getShowVideo() {
        return showVideo;
    }

    public int getToneCalibration() {
        return toneCalibration;
    }

    public void setDiffUrl(String diffUrl) {
        this.diffUrl = diffUrl;
    }

    public void setFruit(Map<String, Long> fruit) {
        this.fruit = fruit;
    }

    public void setLocalJumpType(int localJumpType) {
        this.localJumpType = localJumpType;
    }

    public void setRecentPractices(RecentPracticesBeanX recentPractices) {
        this.recentPractices = recentPractices;
    }

    public void setScore(ScoreBean score) {
        this.score = score;
    }

    public void setShowVideo(HashMap<Integer, String> showVideo) {
        this.showVideo = showVideo;
    }

    public void setToneCalibration(int toneCalibration) {
        this.toneCalibration = toneCalibration;
    }

    /**
     * Describes one score. It holds identity values (id, bookId, name, bookName), three boolean
     * flags, tag and rule collections, a difficulty record and several status ints. Every int
     * defaults to 0 and every reference to null when unset.
     */
    public static class ScoreBean implements Serializable {
        /**
         * id : 1
         * bookId : 1
         * name : AA小汽车
         * bookName : 应用体系教材1
         * period : 25
         * free : 0
         * collected : false
         * finished : false
         * passed : true
         * tagList : [{"tag":"乐理知识","code":"basic","type":"tag"},{"tag":"应用隐密","code":"recessive","type":"tag-custom"}]
         * ruleList : [{"title":"1，拍；2，拍；3，拍","content":"节奏节拍"}]
         * scoreEmphasisDifficultyVo : {"id":1,"scoreId":1,"diffJson":"[{\"structure\":[12,32,55],\"hands\":\"右手\"},{\"structure\":[32,12,34],\"hands\":\"左手\"},{\"structure\":[44,22,34],\"hands\":\"双手\"}]","gist":"经典钢琴动画教材"}
         * process : 0
         * finishStatus : {}
         * fruit : {}
         * videoFilePath : home
         * isFinished : false
         * showVideo : {}
         * aiStatus : 0
         * videoStatus : -1
         * diffStatus : 0
         */
        private int id;
        private int bookId;
        private String name;
        private String bookName;
        /**
         * Kept as a String even though the sample value is numeric, so no arithmetic happens on it
         * here.
         */
        private String period;
        private int free;
        private String rankingUrl;
        private boolean collected;
        /**
         * Its accessors are isFinished() and setFinished(boolean), not accessors built from the
         * field name. The setter assigns without "this" because its parameter is named finished.
         */
        private boolean isFinished;
        private boolean passed;
        private List<ScoreTagList> tagList;
        /**
         * A HashMap keyed by Integer, so rules are fetched by key rather than by list position.
         * Iterating a HashMap gives no guaranteed order.
         */
        private HashMap<Integer,ScoreRuleList> ruleList;
        private ScoreEmphasisDifficultyVoBean scoreEmphasisDifficultyVo;
        private int process;
        /**
         * Values are boxed Longs. get returns null for a missing key, and unboxing that null into
         * a long throws NullPointerException.
         */
        private Map<String,Long> finishStatus;
        private String aiImage;
        private String aiFilePath;
        private String videoFilePath;
        /**
         * aiStatus, videoStatus and diffStatus are plain ints defaulting to 0. The sample gives
         * videoStatus as -1, so negative values are expected.
         */
        private int aiStatus;
        private int videoStatus;
        private int diffStatus;


        public String getAiFilePath() {
            return aiFilePath;
        }

        public String getAiImage() {
            return aiImage;
        }

        public int getAiStatus() {
            return aiStatus;
        }

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public int getDiffStatus() {
            return diffStatus;
        }

        public Map<String, Long> getFinishStatus() {
            return finishStatus;
        }

        public int getFree() {
            return free;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPeriod() {
            return period;
        }

        public int getProcess() {
            return process;
        }

        public String getRankingUrl() {
            return rankingUrl;
        }

        public HashMap<Integer, ScoreRuleList> getRuleList() {
            return ruleList;
        }

        public ScoreEmphasisDifficultyVoBean getScoreEmphasisDifficultyVo() {
            return scoreEmphasisDifficultyVo;
        }

        public List<ScoreTagList> getTagList() {
            return tagList;
        }

        public String getVideoFilePath() {
            return videoFilePath;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public boolean isCollected() {
            return collected;
        }

        public boolean isFinished() {
            return isFinished;
        }

        public boolean isPassed() {
            return passed;
        }

        public void setAiFilePath(String aiFilePath) {
            this.aiFilePath = aiFilePath;
        }

        public void setAiImage(String aiImage) {
            this.aiImage = aiImage;
        }

        public void setAiStatus(int aiStatus) {
            this.aiStatus = aiStatus;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public void setDiffStatus(int diffStatus) {
            this.diffStatus = diffStatus;
        }

        public void setFinishStatus(Map<String, Long> finishStatus) {
            this.finishStatus = finishStatus;
        }

        public void setFinished(boolean finished) {
            isFinished = finished;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassed(boolean passed) {
            this.passed = passed;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setProcess(int process) {
            this.process = process;
        }

        public void setRankingUrl(String rankingUrl) {
            this.rankingUrl = rankingUrl;
        }

        public void setRuleList(HashMap<Integer, ScoreRuleList> ruleList) {
            this.ruleList = ruleList;
        }

        public void setScoreEmphasisDifficultyVo(ScoreEmphasisDifficultyVoBean scoreEmphasisDifficultyVo) {
            this.scoreEmphasisDifficultyVo = scoreEmphasisDifficultyVo;
        }

        public void setTagList(List<ScoreTagList> tagList) {
            this.tagList = tagList;
        }

        public void setVideoFilePath(String videoFilePath) {
            this.videoFilePath = videoFilePath;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        /**
         * One tag entry of three strings. The sample shows type separating entries such as "tag"
         * and "tag-custom", but nothing here checks the value.
         */
        public static class ScoreTagList implements Serializable {
            /**
             * tag : 乐理知识
             * code : basic
             * type : tag
             */
            private String tag;
            private String code;
            private String type;

            public String getCode() {
                return code;
            }

            public String getTag() {
                return tag;
            }

            public String getType() {
                return type;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * A title and content pair, used as the value type of ScoreBean's ruleList map.
         */
        public static class ScoreRuleList implements Serializable {
            /**
             * title : 1，拍；2，拍；3，拍
             * content : 节奏节拍
             */

            private String title;
            private String content;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTitle(String title) {
                this.title = title;
            }
}

        /**
         * Ties a difficulty record to a score through scoreId. It keeps the detailed data as
         * unparsed JSON text in diffJson.
         */
        public static class ScoreEmphasisDifficultyVoBean implements Serializable {
            /**
             * id : 1
             * scoreId : 1
             * diffJson : [{"structure":[12,32,55],"hands":"右手"},{"structure":[32,12,34],"hands":"左手"},{"structure":[44,22,34],"hands":"双手"}]
             * gist : 经典钢琴动画教材
             */

            private int id;
            private int scoreId;
            /**
             * Stays raw text. In the sample, each array element holds a structure list of ints and
             * a hands string, and a caller must decode these itself.
             */
            private String diffJson;
            private String gist;

            public String getDiffJson() {
                return diffJson;
            }

            public String getGist() {
                return gist;
            }

            public int getId() {
                return id;
            }

            public int getScoreId() {
                return scoreId;
            }

            public void setDiffJson(String diffJson) {
                this.diffJson = diffJson;
            }

            public void setGist(String gist) {
                this.gist = gist;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setScoreId(int scoreId) {
                this.scoreId = scoreId;
            }
        }
    }

    /**
     * Tracks practice progress. It holds firstPractice, intoRecentStep and recentStep as ints, a
     * float evaluationScore, and a list of per-entry records.
     */
    public static class RecentPracticesBeanX implements Serializable {
        /**
         * firstPractice : 0
         * recentPractices : [{"type":0,"phrase":1},{"type":0,"step":0},{"type":0,"finished":0},{"type":0,"finished":0},{"type":0,"step":0,"finished":0,"phrase":1},{"type":0,"finished":0},{}]
         * intoRecentStep : 1
         * recentStep : 0
         * evaluationScore : 0
         */

        private int firstPractice;
        private int intoRecentStep;
        private int recentStep;
        /**
         * A float, unlike the int counters beside it, so fractional scores are kept. It holds 0.0
         * when never set.
         */
        private float evaluationScore;
        /**
         * Every int in an entry defaults to 0. An entry with no fields set, like the empty object
         * in the sample, can't be told apart from one whose type, phrase, step and finished are
         * all 0.
         */
        private List<RecentPracticesBean> recentPractices;

        public float getEvaluationScore() {
            return evaluationScore;
        }

        public int getFirstPractice() {
            return firstPractice;
        }

        public int getIntoRecentStep() {
            return intoRecentStep;
        }

        public List<RecentPracticesBean> getRecentPractices() {
            return recentPractices;
        }

        public int getRecentStep() {
            return recentStep;
        }

        public void setEvaluationScore(float evaluationScore) {
            this.evaluationScore = evaluationScore;
        }

        public void setFirstPractice(int firstPractice) {
            this.firstPractice = firstPractice;
        }

        public void setIntoRecentStep(int intoRecentStep) {
            this.intoRecentStep = intoRecentStep;
        }

        public void setRecentPractices(List<RecentPracticesBean> recentPractices) {
            this.recentPractices = recentPractices;
        }

        public void setRecentStep(int recentStep) {
            this.recentStep = recentStep;
        }

        /**
         * One practice entry of four ints. The sample sets a different subset of them per element,
         * so which ones matter varies by entry.
         */
        public static class RecentPracticesBean implements Serializable {
            /**
             * type : 0
             * phrase : 1
             * step : 0
             * finished : 0
             */

            private int type;
            private int phrase;
            private int step;
            /**
             * An int rather than a boolean, so values other than 0 and 1 are accepted without
             * complaint.
             */
            private int finished;

            public int getFinished() {
                return finished;
            }

            public int getPhrase() {
                return phrase;
            }

            public int getStep() {
                return step;
            }

            public int getType() {
                return type;
            }

            public void setFinished(int finished) {
                this.finished = finished;
            }

            public void setPhrase(int phrase) {
                this.phrase = phrase;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
