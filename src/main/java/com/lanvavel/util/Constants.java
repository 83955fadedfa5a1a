/*
 * Holds shared key strings and one integer code as static constants, with no methods or state.
 * Every string value except those of BarHeight and WX_APP_ID repeats its constant's name exactly,
 * so a key can be found by searching either. These are compile-time constants that Java inlines
 * into callers, so changing a value means recompiling every class that uses it.
 */
package com.lanvavel.util;

public class Constants {


    /**
     * The name is mixed case but the value is all upper case, so stored data uses "BARHEIGHT".
     * Match against the value, not the name.
     */
    public final static String BarHeight="BARHEIGHT";
    /**
     * Both the name and the value end in a doubled N. Changing the value would stop it matching
     * entries already saved under this spelling.
     */
    public final static String IS_FIRST_LOGINN = "IS_FIRST_LOGINN";

    public final static String TOKEN = "TOKEN";
    public final static String BOTTOM_LineY = "BOTTOM_LineY";
    public final static String TOP_LineY = "TOP_LineY";
    public final static String AgreeMentXY = "AgreeMentXY";
    public final static String PrivateXY = "PrivateXY";


    public static final String VIP_CENTER = "VIP_CENTER";







    /**
     * The only int here; every other member is a String key.
     */
    public static final int Login_code = 1001;


    /**
     * h5公用参数
     */
    public static final String USER_ID = "USER_ID";
    public static final String DEVICE_LEVEL = "DEVICE_LEVEL";
    public static final String MOBILE = "MOBILE";
    public static final String APP_ENV = "APP_ENV";
    public static final String TYPE = "TYPE";
    public static final String LANGUAGE_SYSTEM = "LANGUAGE_SYSTEM";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String SHARE_RICH = "SHARE_RICH";

    public static final String DEER_FRUIT_COUNT = "DEER_FRUIT_COUNT";  //小鹿果实
    public static final String DEER_HEADDRESS = "DEER_HEADDRESS";  //头像饰品
    public static final String DEER_PENDANT = "DEER_PENDANT"; //头像挂件
    public static final String DEER_OFFLINE_HTML = "DEER_OFFLINE_HTML";
    public static final String DEER_OFFLINE_MD5 = "DEER_OFFLINE_MD5";

    /**
     * 客服参数
     */
    public static final String KEFU_HOST = "KEFU_HOST";
    public static final String KEFU_APP_ID = "KEFU_APP_ID";
    public static final String KEFU_SKILL_GROUP_ID = "KEFU_SKILL_GROUP_ID";
    public static final String USER_MOBILE = "USER_MOBILE";


    //用户协议
    public final static String ShareUrl = "ShareUrl";
    public final static String PaymentAgreement = "PaymentAgreement";
    public final static String History = "History";
    public static final String Log_Time_Tag = "Log_Time_Tag";
    public final static String STATUS = "STATUS";
    public final static String MENU_WIDTH = "MENU_WIDTH";
    public final static String NickName = "NickName";
    public final static String Phone = "Phone";
    public final static String IS_FIRST_Teacher = "IS_FIRST_Teacher";
    public final static String Identifier = "Identifier";
    public final static String MODE_HY = "MODE_HY";  //是否是火眼
    public final static String IS_FIRST_SPLASH_LOGIN = "IS_FIRST_SPLASH_LOGIN";

    public final static String DRESS_URL = "DRESS_URL"; //装扮商城url
    /**
     * The value keeps the DOWNLAD spelling of the name, as does DOWNLAD_AIMDEL below, and lookups
     * must use it letter for letter.
     */
    public final static String DOWNLAD_SUCCESS ="DOWNLAD_SUCCESS"; //下载成功
    public final static String DOWNLAD_AIMDEL = "DOWNLAD_AIMDEL"; //删除安装包
    public final static String IS_DOWNLOAD_FAIL = "IS_DOWNLOAD_FAIL"; //是否下载失败
    public final static String HIGH_THREAD = "HIGH_THREAD";
    public final static String IS_PROMOTE_ROOM = "IS_PROMOTE_ROOM";   //是否是加分榜房间
    public final static String IS_READ_ROOM = "IS_READ_ROOM";   //是否跟读房间
    public final static String IS_TEST_ROOM = "IS_TEST_ROOM";
    public final static String PCM_PATH = "PCM_PATH";   //pcm录音路径
    public final static String EXPERIENCE_URL = "EXPERIENCE_URL"; //体验课购买
    /**
     * The name and the value both read PATN. Any other spelling would be a separate key that finds
     * nothing stored under this one.
     */
    public final static String PCM_UPLOAD_PATN = "PCM_UPLOAD_PATN"; //pcm上传路径
}
