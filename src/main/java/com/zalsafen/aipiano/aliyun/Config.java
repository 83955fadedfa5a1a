/*
 * Holds the OSS endpoint and bucket read by the upload and download code, plus fixed object key
 * prefixes for avatars, video, audio, logs and userscore.
 */
package com.zalsafen.aipiano.aliyun;

/**
 * 钢琴Android Oss文件上传路径:
 *  video 视频
 *  voice 音频
 *  log   日志
 *
 */
public class Config {

    /**
     * endPoint and bucket are public and not final, so any caller may reassign them; bucket() and
     * endPoint() return the current value.
     */
    public static String endPoint = "oss-cn-beijing.aliyuncs.com";
    public static String bucket = "prd-public-pxl";

    public static String bucket() {
        return bucket;
    }

    public static String endPoint() {
        return endPoint;
    }

    //学生注册头像上传路径
    public static final String studentAvatar = "app/pangxiaolu/avatar";

    //视频上传路径
    public static final String video = "app/pangxiaolu/video";

    //音频上传路径
    public static final String voice = "app/pangxiaolu/voice";

    //日志上传路径
    public static final String log = "app/pangxiaolu/log/android";

    //用户分解上传路径
    public static final String userscore = "app/pangxiaolu/userscore/android";
}
