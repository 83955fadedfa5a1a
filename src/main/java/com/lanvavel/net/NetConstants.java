/*
 * Collects the HTTP endpoint addresses the app calls as string constants, each made by joining a
 * path onto a base address. Most endpoints build on APP_API_BASE_URL. Deer_Game_Offline builds on
 * PACK_API_BASE_URL instead, and ISDEBUG chooses between that field's two hosts. Every field is a
 * compile-time constant, so each value is fixed at compile time and copied into the code that uses
 * it. Because of this, declaration order never changes a value, and any class that reads a changed
 * constant must be recompiled to see the new value.
 */
package com.lanvavel.net;

/**
 * The class holds no instance state. Every member is a public static final constant, so callers
 * read it through static references such as NetConstants.Login.
 */
public class NetConstants {
	//APP
	public static final String APP_API_BASE_URL = "https://api.service.example/main/";
	public static final String APP_API_BASE_URL_SHORT = "https://wx.service.example/";
	public static final String APP_API_BASE_URL_V2 = "http://coach.partner.example/";
	public static final String APP_API_BASE_URL_V2_TEST = "http://192.168.3.37:1212/";

	/**
	 * 学生账号登录
	 */
	public static final String Login = APP_API_BASE_URL + "login/code/check";


	/**
	 * 账号是否禁用
	 */
	public static final String Account_Check = APP_API_BASE_URL + "login/account/check";

	/**
	 * 学生获取登录验证码
	 */
	public static final String Use_Code = APP_API_BASE_URL + "login/code";

	public static final String AcquireUrl = APP_API_BASE_URL + "practice/acquireUrl";

	/**
	 * 获取加密随机数
	 */
	public static final String Get_Cipher = APP_API_BASE_URL + "login/cipher";

	/**
	 * 设置登录密码
	 */
	public static final String Pwd_Modify = APP_API_BASE_URL + "login/pwd";

	/**
	 * This shares the login/pwd prefix with Pwd_Modify above. This constant adds the check
	 * sub-path, and Pwd_Code on the next line adds the code sub-path.
	 */
	public static final String Pwd_Check = APP_API_BASE_URL + "login/pwd/check";

	public static final String Pwd_Code = APP_API_BASE_URL + "login/pwd/code";

	/**
	 * This gives the same address as Dict_List further down, because both add dict/list to the
	 * main base.
	 */
	public static final String Level_List = APP_API_BASE_URL + "dict/list";

	/**
	 * 退出登录
	 */
	public static final String Logout = APP_API_BASE_URL + "user/logout";
	/**
	 * 验证验证码
	 */
	public static final String Code_Verify = APP_API_BASE_URL + "login/code/verify";
	/**
	 * IM信息
	 */
	public static final String IM_Comet = APP_API_BASE_URL + "im/comet";

	//获取用户信息
	public static final String Use_Info = APP_API_BASE_URL + "user/info";
	//修改用户信息
	public static final String Use_Modify = APP_API_BASE_URL + "user/modify";
	/**
	 * This is the same string as Use_Modify on the line above, so either name reaches user/modify.
	 */
	public static final String Modify_UserInfo = APP_API_BASE_URL + "user/modify";
	//获取成就未读
	public static final String Achievement = APP_API_BASE_URL + "achievement/unRead";
	//获取教师二维码
	public static final String FetchTeacherQrCode = APP_API_BASE_URL + "app/fetchTeacherQrCode";
	//扫教师二维码记录上传接口
	public static final String ClickQrCode = APP_API_BASE_URL + "app/clickQrCode";

	public static final String QR = APP_API_BASE_URL + "user/teacher/info";
	//特殊乐谱
	public static final String Practice_Collections = APP_API_BASE_URL + "practice/collections";
	//最近乐谱
	public static final String ScoreRecentList = APP_API_BASE_URL + "practice/scores";
	public static final String ScoreList = APP_API_BASE_URL + "score/getScores";
	public static final String SearchScoreList = APP_API_BASE_URL + "score/searchScore";
	public static final String StoreyCheck = APP_API_BASE_URL + "storey/check";
	public static final String StoreyGift = APP_API_BASE_URL + "storey/gift";
	
	public static final String Practice_FetchFruit = APP_API_BASE_URL + "practice/fetchFruit";

	/**
	 * The path is user/number, not a score path, so the value comes from the string and not the
	 * name.
	 */
	public static final String ScoreResult = APP_API_BASE_URL + "user/number";
	//获取排名

	public static final String ScoreNumber =APP_API_BASE_URL + "practice/ranking";
	//创建练习

	public static final String PracticeCreate = APP_API_BASE_URL + "practice/create";
	/**
	 * 警告阈值
	 */
	public static final String PracticeDuration = APP_API_BASE_URL + "practice/duration";
	public static final String PracticeFetchPracticePercent = APP_API_BASE_URL + "practice/fetchPracticePercent";
	//完成练习

	public static final String PracticeFinish = APP_API_BASE_URL + "practice/finish";
	//练习完成时长

	public static final String PracticeTime = APP_API_BASE_URL + "practice/times";

	//微信支付
	public static final String WechatPay =  APP_API_BASE_URL + "pay/order/create";
	public static final String ConvertCDkey =  APP_API_BASE_URL + "pay/convertCDkey";
	//获取订单支付状态
	public static final String PayResult =  APP_API_BASE_URL + "pay/result";

	/**
	 * Both books and scores under practice are listed here. RecentScoreList below is the same
	 * string as ScoreRecentList declared earlier.
	 */
	public static final String RecentBookList = APP_API_BASE_URL + "practice/books";

	/**
	 * This equals ScoreRecentList, because both join practice/scores onto the main base. Editing
	 * one does not change the other.
	 */
	public static final String RecentScoreList = APP_API_BASE_URL + "practice/scores";

	public static final String BookList = APP_API_BASE_URL + "book/getBooks";

	public static final String HomeRecommendList = APP_API_BASE_URL + "book/recommend";
	
	public static final String SearchBookList = APP_API_BASE_URL + "book/searchBook";
	
	public static final String SearchBookRecommendList = APP_API_BASE_URL + "book/summary";

	public static final String BookType = APP_API_BASE_URL + "book/getbookTypes";
	//作业

	public static final String HomeWorkList = APP_API_BASE_URL + "scoreHwUser/scoreHwUserList";
	public static final String FetchNumber = APP_API_BASE_URL + "user/practiceNumberTop";
	//应用版本
	public static final String AppVersion = APP_API_BASE_URL + "app/version";
	public static final String DifficultyGetDiffInfoByScoreId = APP_API_BASE_URL + "difficulty/getDiffInfoByScoreId";
	public static final String PracticeShare = APP_API_BASE_URL + "practice/share";
	public static final String Share = APP_API_BASE_URL + "app/share";
	//应用信息

	public static final String AppInfo = APP_API_BASE_URL + "app/appInfo";
	//意见反馈

	public static final String Feed_Back = APP_API_BASE_URL + "user/feedback/commit";

	//哈农练习章节列表
	public static final String HaNon_Chapter_List = APP_API_BASE_URL + "skill/practice/list";
	//个人中心配置信息
	public static final String Home_Configure = APP_API_BASE_URL + "user/home/info";
	/**
	 * This differs from Home_Configure only in its last segment, config instead of info.
	 */
	public static final String Home_Config = APP_API_BASE_URL + "user/home/config";
	//注册国家区号

	public static final String Internal_Phone = APP_API_BASE_URL + "areaCode/list";
	//手指练习
	public static final String Five_finger_training_List = APP_API_BASE_URL + "skill/practice/v2/list";
	//注销用户
	public static final String Cancellation_UserInfo = APP_API_BASE_URL + "user/account/close";
	public static final String Change_Custom_Score =  APP_API_BASE_URL + "score/user/change";


	//声音校准记录
	public static final String Sound_Detection = APP_API_BASE_URL + "practice/calibration/record/";
	public static final String Deer_Game = APP_API_BASE_URL + "app/deer";
	public static final String Deer_Home = APP_API_BASE_URL + "app/deer/home";
	/**
	 * The path ends with a slash, as do the next three constants, Sound_Detection,
	 * Detail_Custom_Score and Review_Stage_Gift. Text joined onto it therefore becomes a further
	 * path segment; for example, joining 12 gives the base plus skill/practice/section/list/12.
	 */
	public static final String HaNon_Chapter_Section_List = APP_API_BASE_URL + "skill/practice/section/list/";
	public static final String HaNon_Refresh_Section = APP_API_BASE_URL + "skill/practice/section/";
	public static final String HaNon_Unlock_Section = APP_API_BASE_URL + "skill/practice/unlock/";
	public static final String HaNon_Chapter_Section_List_Click = APP_API_BASE_URL + "skill/practice/click/";

	public static final String Detail_Custom_Score = APP_API_BASE_URL + "score/user/list/detail/";
	/**
	 * The three pk constants share one prefix and differ only in the join, finish and result
	 * segments.
	 */
	public static final String PK_Join = APP_API_BASE_URL + "pk/join";
	public static final String PK_Finish = APP_API_BASE_URL + "pk/finish";
	public static final String PK_Result = APP_API_BASE_URL + "pk/result";
	public static final String Deer_My_Ornament = APP_API_BASE_URL + "deer/ornament/list";
	public static final String Deer_Ornament_Pressup = APP_API_BASE_URL + "deer/ornament/shop/list";//小鹿商城
	public static final String Deer_Ornament_Exchange = APP_API_BASE_URL + "deer/ornament/exchange";//饰品兑换
	public static final String Classroom_Skin_Style = APP_API_BASE_URL + "deer/ornament/skin/style";//课室皮肤
	/**
	 * This reads PACK_API_BASE_URL, which is declared at the end of the class. The qualified name
	 * allows the forward reference. That field is a constant expression, so its value is copied in
	 * here at compile time and is never read before the field is set. With ISDEBUG false, the
	 * result is the package-provider base followed by getLatestPackageLink.
	 */
	public static final String Deer_Game_Offline = NetConstants.PACK_API_BASE_URL + "getLatestPackageLink";
	public static final String Challenge_Level_Score = APP_API_BASE_URL + "score/collections/data";
	public static final String Custom_list = APP_API_BASE_URL + "/special/practice/list";
	public static final String Create_Custom_list = APP_API_BASE_URL + "/special/practice/create";
	public static final String Delete_Custom = APP_API_BASE_URL + "/special/practice/delete";
	public static final String Del_Custom_Score = APP_API_BASE_URL + "score/user/delete/batch";
	public static final String Get_Custom_Score = APP_API_BASE_URL + "score/user/list";
	public static final String Review_Stage_Gift = APP_API_BASE_URL + "stage/gift/receive/";
	public static final String Adventure_Maps = APP_API_BASE_URL + "stage/listForUser";
	public static final String Adventure_Level = APP_API_BASE_URL + "storey/listForUser";
	public static final String Get_Task_List = APP_API_BASE_URL + "deer/task/list";
	public static final String TaskFinish =APP_API_BASE_URL + "/task/finish";//完成任务
	public static final String Receive_Task_Reward = APP_API_BASE_URL + "deer/task/receive";
	public static final String Deer_Submit_Ornament = APP_API_BASE_URL + "deer/ornament/submit";//提交装饰品
	public static final String Record_Challenge_Reporting = APP_API_BASE_URL + "special/exercise/challenge";
	/**
	 * The score constants below all sit under the score/ prefix of the main base. Each one differs
	 * only in its final segment.
	 */
	public static final String PracticeRecent = APP_API_BASE_URL + "practice/recent";
	public static final String Score_Hot = APP_API_BASE_URL + "score/hot";
	public static final String Score_Recommend = APP_API_BASE_URL + "score/recommend";
	public static final String Score_Collect = APP_API_BASE_URL + "score/collect";
	public static final String Score_Detail = APP_API_BASE_URL + "score/detail";
	public static final String Score_Operate = APP_API_BASE_URL + "score/operate";
	public static final String Score_Style_Recommend = APP_API_BASE_URL + "score/style/recommend";

	public static final String Dict_All = APP_API_BASE_URL + "dict/all";
	public static final String Dict_List = APP_API_BASE_URL + "dict/list";
	public static final String SpecialScoreCreate = APP_API_BASE_URL + "special/practice/sys/create";
	//产品列表
	public static final String ProductList = APP_API_BASE_URL + "product/list";
	/**
	 * The video comment path builds on the main base like its neighbours.
	 */
	public static final String Comment_Video = APP_API_BASE_URL + "comment/video";
	/**
	 * Within this class, this flag only chooses the value of PACK_API_BASE_URL. It is a constant
	 * and gets copied into other classes, so code compiled against the old value keeps it until
	 * recompiled.
	 */
	public static final boolean ISDEBUG = false;
	/**
	 * This is a separate CDN base. No endpoint in this class is built on it.
	 */
	public static final String OssBaseUrl = "https://cdn.service.example/";
	/**
	 * The condition and both strings are constants, so the ternary is settled at compile time.
	 * With ISDEBUG false, it picks the package-provider path on the main API host. Setting ISDEBUG
	 * true switches to the other host on port 19442, and Deer_Game_Offline follows that change.
	 */
	public static final String PACK_API_BASE_URL = ISDEBUG ? "https://public.service.example:19442/"  :"https://api.service.example/package-provider/";

}
