/*
 * Holds process-wide session state in memory: account and identifiers, the ALi-prefixed fields,
 * the most recent class with its student and comments, room class slots, a player, and network,
 * video and AI-mode flags. Every member is static and mostly a plain getter or setter with no
 * validation, so all callers share one copy of each value. Values start at Java defaults or the
 * initializers shown and persist until overwritten or the process ends; clear resets only account.
 */
package com.lanvavel.common;

import android.content.Context;

import com.lanvavel.aliyun.bean.CustomItemBean;
import com.lanvavel.media.player.AudioPlayer;

public class CoachCache {
    /**
     * Holds the application context, never the caller's own context, so no activity is retained;
     * it is null until BaseApplication.onCreate calls setContext.
     */
    private static Context context;
    private static String coachid;
    private static String account;
    /**
     * The ALi-prefixed strings are stored as given and are null until set; nothing here ties them
     * to ALiTimeStamp.
     */
    private static String ALiUseID;
    private static String ALiToken;
    private static String ALiNonce;
    private static String ALiGSLB;
    /**
     * Boxed Long, so it is null until set, and unboxing the getter's result into a long before
     * setALiTimeStamp is called throws NullPointerException.
     */
    private static Long ALiTimeStamp;
    /**
     * The latest-class comment, student and accid fields are independent, so updating one leaves
     * the others holding whatever was last written.
     */
    private static String latestKlassComment;
    private static String latestKlassTeacherComment;
    private static String latestKlassAudioComment;
    private static String latestKlassStudentName;
    private static String latestKlassStudentId;
    private static String latestKlassStudentAccid;
    /**
     * Static reference, so the player stays reachable until it is replaced or set to null.
     */
    private static AudioPlayer lastestAudioPlayer;

    /**
     * Backs both the VersionStudentAPP and VersionStudent getter and setter pairs; a write through
     * either pair is seen through both.
     */
    private static String versionStudentAPP;

    private static String klass_score_id;

    /**
     * Starts true, so isHasNet reports a connection until setHasNet(false) is called.
     */
    private static boolean hasNet = true;
    /**
     * The latestRoomKlass fields describe one class but are set separately, and nothing here keeps
     * them consistent with each other.
     */
    private static String latestRoomKlassId;
    /**
     * 0 until set, which getLatestRoomKlassTypeString maps to its default label.
     */
    private static int latestRoomKlassType;
    private static String latestRoomKlassTime;
    private static int latestRoomKlassScoreCount;
    /**
     * Start and end timestamps are 0 until set; nothing here checks that end follows start.
     */
    private static long latestRoomKlassStartTs;
    private static long latestRoomKlassEndTs;
    /**
     * Four independent slots: setting one leaves the others unchanged, and each is null until set.
     */
    private static String oneRoomKlassId;
    private static String twoRoomKlassId;
    private static String threeRoomKlassId;
    private static String fourRoomKlassId;
    /**
     * Every boolean from here down starts false.
     */
    private static boolean isVideoVisibility = false;
    private static double VideoRealHeight;
    private static boolean isCoachLeaveSession = false;
    private static boolean isStudentAgoraJoin = false;
    private static boolean isSpFileReady = false;
    /**
     * 0 until set; no range is enforced.
     */
    private static int maxDelayTime;
    private static boolean isAIModel = false;
    private static boolean isKickout = false;
    private static boolean latestRoomKlassAIModel = false;
    private static int userStatus = 0;
    private static String aiScoreId;
    private static boolean aiTeachStartModel=false;
    /**
     * Starts at 0, and setCurrentAIPage accepts any int, including negatives.
     */
    private static int currentAIPage;
    private static boolean uploadPcm = false;
    private static boolean isShowVoiceForCc = false;

    /**
     * Null until setSpecalInfo is called.
     */
    private static CustomItemBean specalInfo = null;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Calls getApplicationContext on the argument, so a null argument throws
        // NullPointerException.
        CoachCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        CoachCache.account = account;
    }

    /**
     * Null until setAccount is called, and null again after clear.
     */
    public static String getAccount() {
        return account;
    }

    public static void setCoachid(String coachid) {
        CoachCache.coachid = coachid;
    }

    /**
     * Null until setCoachid is called; clear does not reset it.
     */
    public static String getCoachid() {
        return coachid;
    }

    public static String getALiGSLB() {
        return ALiGSLB;
    }

    public static void setALiGSLB(String ALiGSLB) {
        CoachCache.ALiGSLB = ALiGSLB;
    }

    public static String getALiToken() {
        return ALiToken;
    }

    public static void setALiToken(String ALiToken) {
        CoachCache.ALiToken = ALiToken;
    }

    public static String getALiUseID() {
        return ALiUseID;
    }

    public static void setALiUseID(String ALiUseID) {
        CoachCache.ALiUseID = ALiUseID;
    }

    public static String getALiNonce() {
        return ALiNonce;
    }

    public static void setALiNonce(String ALiNonce) {
        CoachCache.ALiNonce = ALiNonce;
    }

    public static Long getALiTimeStamp() {
        return ALiTimeStamp;
    }

    public static void setALiTimeStamp(Long ALiTimeStamp) {
        CoachCache.ALiTimeStamp = ALiTimeStamp;
    }

    public static String getLatestKlassStudentAccid() {
        return latestKlassStudentAccid;
    }

    public static void setLatestKlassStudentAccid(String latestKlassStudentAccid) {
        CoachCache.latestKlassStudentAccid = latestKlassStudentAccid;
    }

    public static String getLatestKlassStudentName() {
        return latestKlassStudentName;
    }

    public static void setLatestKlassStudentName(String latestKlassStudentName) {
        CoachCache.latestKlassStudentName = latestKlassStudentName;
    }

    public static String getLatestKlassStudentId() {
        return latestKlassStudentId;
    }

    public static void setLatestKlassStudentId(String latestKlassStudentId) {
        CoachCache.latestKlassStudentId = latestKlassStudentId;
    }

    public static String getLatestKlassComment() {
        return latestKlassComment;
    }

    public static void setLatestKlassComment(String latestKlassComment) {
        CoachCache.latestKlassComment = latestKlassComment;
    }

    public static String getLatestKlassTeacherComment() {
        return latestKlassTeacherComment;
    }

    public static void setLatestKlassTeacherComment(String latestKlassTeacherComment) {
        CoachCache.latestKlassTeacherComment = latestKlassTeacherComment;
    }

    public static String getLatestKlassAudioComment() {
        return latestKlassAudioComment;
    }

    public static void setLatestKlassAudioComment(String latestKlassAudioComment) {
        CoachCache.latestKlassAudioComment = latestKlassAudioComment;
    }

    public static AudioPlayer getLastestAudioPlayer() {
        return lastestAudioPlayer;
    }

    public static void setLastestAudioPlayer(AudioPlayer lastestAudioPlayer) {
        CoachCache.lastestAudioPlayer = lastestAudioPlayer;
    }

    public static String getVersionStudentAPP() {
        return versionStudentAPP;
    }

    /**
     * Alias of getVersionStudentAPP.
     */
    public static String getVersionStudent() {
        return versionStudentAPP;
    }


    public static void setVersionStudentAPP(String value) {
        CoachCache.versionStudentAPP = value;
    }

    /**
     * Alias of setVersionStudentAPP, writing the same field.
     */
    public static void setVersionStudent(String value) {
        CoachCache.versionStudentAPP = value;
    }


    public static String getKlass_score_id() {
        return klass_score_id;
    }

    public static void setKlass_score_id(String value) {
        CoachCache.klass_score_id = value;
    }

    /**
     * Written only by callers; nothing here watches connectivity.
     */
    public static void setHasNet(boolean value) {
        CoachCache.hasNet = value;
    }

    public static boolean isHasNet() {
        return CoachCache.hasNet;
    }

    public static void setLatestRoomKlassId(String latestRoomKlassId) {
        CoachCache.latestRoomKlassId = latestRoomKlassId;
    }

    public static String getLatestRoomKlassId() {
        return CoachCache.latestRoomKlassId;
    }

    public static void setLatestRoomKlassType(int latestRoomKlassType) {
        CoachCache.latestRoomKlassType = latestRoomKlassType;
    }

    public static int getLatestRoomKlassType() {
        return CoachCache.latestRoomKlassType;
    }

    /**
     * Maps 2, 3 and 4 to their own labels. Every other value, including the unset 0, falls to the
     * default label.
     */
    public static String getLatestRoomKlassTypeString() {
        switch (CoachCache.latestRoomKlassType) {

            case 2:
                return "体验课";
            case 3:
                return "临时课";
            case 4:
                return "设备检测课";
            default:
                return "固定课";
        }
    }

    public static void setLatestRoomKlassTime(String latestRoomKlassTime) {
        CoachCache.latestRoomKlassTime = latestRoomKlassTime;
    }

    /**
     * Kept as a string, with no parsing or format check.
     */
    public static String getLatestRoomKlassTime() {
        return CoachCache.latestRoomKlassTime;
    }

    public static void setLatestRoomKlassScoreCount(int latestRoomKlassScoreCount) {
        CoachCache.latestRoomKlassScoreCount = latestRoomKlassScoreCount;
    }

    /**
     * Stored as given; nothing here counts or increments it.
     */
    public static int getLatestRoomKlassScoreCount() {
        return CoachCache.latestRoomKlassScoreCount;
    }

    public static long getLatestRoomKlassStartTs() {
        return CoachCache.latestRoomKlassStartTs;
    }

    public static void setLatestRoomKlassStartTs(long latestRoomKlassStartTs) {
        CoachCache.latestRoomKlassStartTs = latestRoomKlassStartTs;
    }

    public static long getLatestRoomKlassEndTs() {
        return CoachCache.latestRoomKlassEndTs;
    }

    public static void setLatestRoomKlassEndTs(long latestRoomKlassEndTs) {
        CoachCache.latestRoomKlassEndTs = latestRoomKlassEndTs;
    }

    public static String getOneRoomKlassId() {
        return oneRoomKlassId;
    }

    public static void setOneRoomKlassId(String oneRoomKlassId) {
        CoachCache.oneRoomKlassId = oneRoomKlassId;
    }

    public static String getTwoRoomKlassId() {
        return twoRoomKlassId;
    }

    public static void setTwoRoomKlassId(String twoRoomKlassId) {
        CoachCache.twoRoomKlassId = twoRoomKlassId;
    }

    public static String getThreeRoomKlassId() {
        return threeRoomKlassId;
    }

    public static void setThreeRoomKlassId(String threeRoomKlassId) {
        CoachCache.threeRoomKlassId = threeRoomKlassId;
    }

    public static String getFourRoomKlassId() {
        return fourRoomKlassId;
    }

    public static void setFourRoomKlassId(String fourRoomKlassId) {
        CoachCache.fourRoomKlassId = fourRoomKlassId;
    }

    /**
     * Getter names such as isIsVideoVisibility double the is prefix because the fields themselves
     * start with is.
     */
    public static boolean isIsVideoVisibility() {
        return isVideoVisibility;
    }

    public static void setIsVideoVisibility(boolean isVideoVisibility) {
        CoachCache.isVideoVisibility = isVideoVisibility;
    }

    public static double getVideoRealHeight() {
        return VideoRealHeight;
    }

    /**
     * Stores the double as given, with no rounding or bounds check.
     */
    public static void setVideoRealHeight(double videoRealHeight) {
        VideoRealHeight = videoRealHeight;
    }

    public static boolean isIsCoachLeaveSession() {
        return isCoachLeaveSession;
    }

    public static void setIsCoachLeaveSession(boolean isCoachLeaveSession) {
        CoachCache.isCoachLeaveSession = isCoachLeaveSession;
    }

    /**
     * Resets only account; coachid, the room class fields, the flags and the cached context keep
     * their values.
     */
    public static void clear() {
        CoachCache.account = null;
    }

    public static boolean isIsStudentAgoraJoin() {
        return isStudentAgoraJoin;
    }

    public static void setIsStudentAgoraJoin(boolean isStudentAgoraJoin) {
        CoachCache.isStudentAgoraJoin = isStudentAgoraJoin;
    }

    public static boolean isIsSpFileReady() {
        return isSpFileReady;
    }

    public static void setIsSpFileReady(boolean isSpFileReady) {
        CoachCache.isSpFileReady = isSpFileReady;
    }

    /**
     * Returns 0 until setMaxDelayTime is called; no unit is fixed here.
     */
    public static int getMaxDelayTime() {
        return maxDelayTime;
    }

    public static void setMaxDelayTime(int maxDelayTime) {
        CoachCache.maxDelayTime = maxDelayTime;
    }

    public static boolean isIsAIModel() {
        return isAIModel;
    }

    public static void setIsAIModel(boolean isAIModel) {
        CoachCache.isAIModel = isAIModel;
    }

    public static boolean isIsKickout() {
        return isKickout;
    }

    public static void setIsKickout(boolean isKickout) {
        CoachCache.isKickout = isKickout;
    }

    /**
     * Separate from isAIModel: setting one flag never changes the other.
     */
    public static boolean isLatestRoomKlassAIModel() {
        return latestRoomKlassAIModel;
    }

    public static void setLatestRoomKlassAIModel(boolean latestRoomKlassAIModel) {
        CoachCache.latestRoomKlassAIModel = latestRoomKlassAIModel;
    }

    /**
     * Starts at 0 from its initializer and is always replaced whole; there is no bit or range
     * logic here.
     */
    public static int getUserStatus() {
        return userStatus;
    }

    public static void setUserStatus(int userStatus) {
        CoachCache.userStatus = userStatus;
    }

    /**
     * Separate from klass_score_id; each has its own setter.
     */
    public static String getAiScoreId() {
        return aiScoreId;
    }

    public static void setAiScoreId(String aiScoreId) {
        CoachCache.aiScoreId = aiScoreId;
    }

    public static boolean isAiTeachStartModel() {
        return aiTeachStartModel;
    }

    public static void setAiTeachStartModel(boolean aiTeachStartModel) {
        CoachCache.aiTeachStartModel = aiTeachStartModel;
    }

    public static int getCurrentAIPage() {
        return currentAIPage;
    }

    public static void setCurrentAIPage(int currentAIPage) {
        CoachCache.currentAIPage = currentAIPage;
    }

    public static boolean isUploadPcm() {
        return uploadPcm;
    }

    public static void setUploadPcm(boolean uploadPcm) {
        CoachCache.uploadPcm = uploadPcm;
    }

    public static boolean isIsShowVoiceForCc() {
        return isShowVoiceForCc;
    }

    public static void setIsShowVoiceForCc(boolean isShowVoiceForCc) {
        CoachCache.isShowVoiceForCc = isShowVoiceForCc;
    }

    public static CustomItemBean getSpecalInfo() {
        return specalInfo;
    }

    /**
     * Replaces the stored bean reference; passing null empties the slot.
     */
    public static void setSpecalInfo(CustomItemBean specalInfo) {
        CoachCache.specalInfo = specalInfo;
    }
}
