/*
 * Holds the object storage endpoint, the bucket name, and the folder prefixes that object keys are
 * built under.
 */
package com.lanvavel.aliyun;

public class Config {
    public static final String endPoint = "http://p.oss.example";

    /**
     * Every get, put and delete request in OssClientUtil reads this mutable field, while bucket()
     * below always returns the fixed literal, so changing the field does not change what bucket()
     * reports.
     */
    public static String bucket = "prd-kpl";

    public static String bucket(){
        return "prd-kpl";
    }

    // 学员录音
    public static final String klassVoiceSaas = "klass/voice_saas";
    // CC录音
    public static final String klassVoiceCC = "klass/voice_cc";
    //点评录音
    public static final String klassVoiceComment = "klass/voice_comment";
    // 课件文件夹
    public static final String klassScore = "klass/score";
    // 本地上课的摄像头录制的视频存储路径
    public static final String klassLocalCamera = "klass/local/camera";
    // 课件备注文件存储路径
    public static final String klassNote = "klass/note";
    // 教练教课视频上传路径
    public static final String klassVideo = "klass/video";
    // 曲谱文件上传路径
    public static final String bookScore = "book/score";
    // 书本封面
    public static final String bookCover = "book/cover";
    //教练头像
    public static final String coachAvatar = "coach/avatar";
    //教练app日志上传
    public static final String log = "log/coach";
}
