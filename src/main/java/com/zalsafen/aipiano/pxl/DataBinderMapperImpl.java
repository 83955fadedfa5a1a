/*
 * Resolves data binding requests for this package's layouts: it turns a layout resource id plus an
 * inflated root view into the matching binding object, and it also translates binding variable ids
 * and root tag strings. A static SparseIntArray maps each R.layout id to a dense internal id from
 * 1 to 106, and getDataBinder divides that range into blocks of 50 so the per-layout switch is
 * spread over three private helpers. A helper binds the view only when its tag equals the one
 * string valid for that layout, and throws otherwise. Two nested holders, loaded on first use,
 * keep the reverse tables.
 */
package com.zalsafen.aipiano.pxl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsafen.aipiano.pxl.databinding.ActivityAccountSettingBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityAdventureGameBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityChallengeGameBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityCollectedBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityCollectionPracticeBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityCustomScoreDetailBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityCustomScoreGalleryBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityCustomScoreUploadBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityEditInfoBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityFeedbackBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityFruitMallBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityHanonFruitHomeBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityHanonFruitSectionBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityHanonPluckBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityHomeBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityLandHomeBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityLandLanguageBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityLandPkSearchBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityLandSearchBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityLandSettingBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityLevelDetailsBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityLoginPwdBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityMatchHallBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityPersonalCenterBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityPracticeRecordBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityPreSelectBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityPreSelectOldBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityRecognitionModeBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityScoreListBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityScoreStyleBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivitySearchBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivitySearchMainBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivitySeriesBookBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivitySettingBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivitySettingPasswordBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityStudyPianoBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityTeachingMaterialBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityUploadVideoBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ActivityWarmUpBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogChallengeEvaluationResultBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogChallengeEvaluationSkillBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogDatePickerBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogDecorateUnlockBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogEvaluationResultBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogFingerprintRuleBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogHanonHomeRuleBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogHanonPluckExitBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogHanonPluckResultBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogLoginStartBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogModeSelectionBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogMusicLevelPickerBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogNotPlayingWellBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogPreSelectRuleBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogPreviewWallpaperBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogRecognitionScorePreviewBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogRecognitionSelectSentenceBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogRecognitionSkillBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogRecognittionResultBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogStageGiftRewardBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogStudyFilterBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogSubmitPayBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogTaskCenterBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogTaskRewardBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogVersionUpdateBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogVipProductBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.DialogWallpaperSubmitPayBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentAdventureBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentFruitmallMineBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentFruitmallPressupBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentFruitmallPropBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentFruitmallSkinBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentHomeBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentKnowledgeBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentMineBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentPkPreviewBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentPractice2BindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentPracticeBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentSearchBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentSearchResultBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentStudyListBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.FragmentStudyPreviewBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.HanonHomeCardTemplateBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.HanonHomeUserFruitTemplateBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.HanonMenuTabTempBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.IncSpeedAdjustTempleteBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.IncSpeedAdjustTempleteRightBarBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ItemHomeFilterbarBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.ItemHomeRaisingdeerHonorwallBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallAvatarFrameBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallAvatarFrameMineBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallDeerBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallDeerMineBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallMasterMenuBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetFruitmallWallpaperMineBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTipFrameBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetLandlanguageMenuBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenu2BindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetLandsettingMenuBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetPersonalInputBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetPersonalSexBindingImpl;
import com.zalsafen.aipiano.pxl.databinding.WeigetTaskCenterActivePointBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the DataBinderMapper contract for the layouts in this package. Every supported layout
 * is recorded in four places that must agree: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper whose block of 50 covers that constant, and a
 * tag entry in InnerLayoutIdLookup. If the lookup entry or the case is missing, getDataBinder
 * returns null for that layout. If the tag entry is missing, getLayoutId returns 0. If the tag
 * literals differ between the helper and the holder, the tag check throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run densely from 1 to 106 in declaration order. 0 is never assigned because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as an unknown
   * layout. The internal value, not the resource id, picks the helper: for this constant (1 - 1) /
   * 50 = 0, so its case lives in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSETTING = 1;

  /**
   * Each constant only has to be unique and fall in the range its helper covers. The names are the
   * layout names with underscores removed and upper-cased, and the static block and the helper
   * cases refer to the layouts only through these names.
   */
  private static final int LAYOUT_ACTIVITYADVENTUREGAME = 2;

  private static final int LAYOUT_ACTIVITYCHALLENGEGAME = 3;

  private static final int LAYOUT_ACTIVITYCOLLECTED = 4;

  private static final int LAYOUT_ACTIVITYCOLLECTIONPRACTICE = 5;

  private static final int LAYOUT_ACTIVITYCUSTOMSCOREDETAIL = 6;

  private static final int LAYOUT_ACTIVITYCUSTOMSCOREGALLERY = 7;

  private static final int LAYOUT_ACTIVITYCUSTOMSCOREUPLOAD = 8;

  private static final int LAYOUT_ACTIVITYEDITINFO = 9;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 10;

  private static final int LAYOUT_ACTIVITYFRUITMALL = 11;

  private static final int LAYOUT_ACTIVITYHANONFRUITHOME = 12;

  private static final int LAYOUT_ACTIVITYHANONFRUITSECTION = 13;

  private static final int LAYOUT_ACTIVITYHANONPLUCK = 14;

  /**
   * activity_home is internal id 15. Its R.layout id is stored against 15 in the static block, and
   * (15 - 1) / 50 = 0 places its case in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYHOME = 15;

  private static final int LAYOUT_ACTIVITYLANDHOME = 16;

  private static final int LAYOUT_ACTIVITYLANDLANGUAGE = 17;

  private static final int LAYOUT_ACTIVITYLANDPKSEARCH = 18;

  private static final int LAYOUT_ACTIVITYLANDSEARCH = 19;

  private static final int LAYOUT_ACTIVITYLANDSETTING = 20;

  private static final int LAYOUT_ACTIVITYLEVELDETAILS = 21;

  private static final int LAYOUT_ACTIVITYLOGINPWD = 22;

  private static final int LAYOUT_ACTIVITYLOGINTEL = 23;

  private static final int LAYOUT_ACTIVITYMATCHHALL = 24;

  private static final int LAYOUT_ACTIVITYPERSONALCENTER = 25;

  private static final int LAYOUT_ACTIVITYPRACTICERECORD = 26;

  private static final int LAYOUT_ACTIVITYPRESELECT = 27;

  private static final int LAYOUT_ACTIVITYPRESELECTOLD = 28;

  private static final int LAYOUT_ACTIVITYRECOGNITIONMODE = 29;

  private static final int LAYOUT_ACTIVITYSCORELIST = 30;

  private static final int LAYOUT_ACTIVITYSCORESTYLE = 31;

  private static final int LAYOUT_ACTIVITYSEARCH = 32;

  private static final int LAYOUT_ACTIVITYSEARCHMAIN = 33;

  private static final int LAYOUT_ACTIVITYSERIESBOOK = 34;

  private static final int LAYOUT_ACTIVITYSETTING = 35;

  private static final int LAYOUT_ACTIVITYSETTINGPASSWORD = 36;

  private static final int LAYOUT_ACTIVITYSTUDYPIANO = 37;

  private static final int LAYOUT_ACTIVITYTEACHINGMATERIAL = 38;

  private static final int LAYOUT_ACTIVITYUPLOADVIDEO = 39;

  private static final int LAYOUT_ACTIVITYVERFITCATIONCODE = 40;

  private static final int LAYOUT_ACTIVITYWARMUP = 41;

  private static final int LAYOUT_DIALOGCHALLENGEEVALUATIONRESULT = 42;

  private static final int LAYOUT_DIALOGCHALLENGEEVALUATIONSKILL = 43;

  private static final int LAYOUT_DIALOGDATEPICKER = 44;

  private static final int LAYOUT_DIALOGDECORATEUNLOCK = 45;

  private static final int LAYOUT_DIALOGEVALUATIONRESULT = 46;

  private static final int LAYOUT_DIALOGFINGERPRINTRULE = 47;

  private static final int LAYOUT_DIALOGHANONHOMERULE = 48;

  private static final int LAYOUT_DIALOGHANONPLUCKEXIT = 49;

  /**
   * 50 is the last id of the first block, since (50 - 1) / 50 = 0. If a layout is renumbered
   * across this boundary, its case has to move into the next helper as well. Otherwise
   * getDataBinder dispatches it to a helper whose switch lacks it and gets null back.
   */
  private static final int LAYOUT_DIALOGHANONPLUCKRESULT = 50;

  /**
   * 51 opens the second block, since (51 - 1) / 50 = 1. Ids 51 through 100 are handled by
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGLOGINSTART = 51;

  private static final int LAYOUT_DIALOGMODESELECTION = 52;

  private static final int LAYOUT_DIALOGMUSICLEVELPICKER = 53;

  private static final int LAYOUT_DIALOGNOTPLAYINGWELL = 54;

  private static final int LAYOUT_DIALOGPRESELECTRULE = 55;

  private static final int LAYOUT_DIALOGPREVIEWWALLPAPER = 56;

  private static final int LAYOUT_DIALOGRECOGNITIONSCOREPREVIEW = 57;

  private static final int LAYOUT_DIALOGRECOGNITIONSELECTSENTENCE = 58;

  private static final int LAYOUT_DIALOGRECOGNITIONSKILL = 59;

  private static final int LAYOUT_DIALOGRECOGNITTIONRESULT = 60;

  private static final int LAYOUT_DIALOGSTAGEGIFTREWARD = 61;

  private static final int LAYOUT_DIALOGSTUDYFILTER = 62;

  private static final int LAYOUT_DIALOGSUBMITPAY = 63;

  private static final int LAYOUT_DIALOGTASKCENTER = 64;

  private static final int LAYOUT_DIALOGTASKREWARD = 65;

  private static final int LAYOUT_DIALOGVERSIONUPDATE = 66;

  private static final int LAYOUT_DIALOGVIPPRODUCT = 67;

  private static final int LAYOUT_DIALOGWALLPAPERSUBMITPAY = 68;

  private static final int LAYOUT_FRAGMENTADVENTURE = 69;

  private static final int LAYOUT_FRAGMENTFRUITMALLMINE = 70;

  private static final int LAYOUT_FRAGMENTFRUITMALLPRESSUP = 71;

  private static final int LAYOUT_FRAGMENTFRUITMALLPROP = 72;

  private static final int LAYOUT_FRAGMENTFRUITMALLSKIN = 73;

  private static final int LAYOUT_FRAGMENTHOME = 74;

  private static final int LAYOUT_FRAGMENTKNOWLEDGE = 75;

  private static final int LAYOUT_FRAGMENTMINE = 76;

  private static final int LAYOUT_FRAGMENTPKPREVIEW = 77;

  /**
   * fragment_practice is 78 and fragment_practice2 is 79, although their imports appear in the
   * other order. Only these values decide the block and the case.
   */
  private static final int LAYOUT_FRAGMENTPRACTICE = 78;

  private static final int LAYOUT_FRAGMENTPRACTICE2 = 79;

  private static final int LAYOUT_FRAGMENTSEARCH = 80;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 81;

  private static final int LAYOUT_FRAGMENTSTUDYLIST = 82;

  private static final int LAYOUT_FRAGMENTSTUDYPREVIEW = 83;

  private static final int LAYOUT_HANONHOMECARDTEMPLATE = 84;

  private static final int LAYOUT_HANONHOMEUSERFRUITTEMPLATE = 85;

  private static final int LAYOUT_HANONMENUTABTEMP = 86;

  private static final int LAYOUT_INCSPEEDADJUSTTEMPLETE = 87;

  private static final int LAYOUT_INCSPEEDADJUSTTEMPLETERIGHTBAR = 88;

  private static final int LAYOUT_ITEMHOMEFILTERBAR = 89;

  private static final int LAYOUT_ITEMHOMERAISINGDEERHONORWALL = 90;

  private static final int LAYOUT_WEIGETFRUITMALLAVATARFRAME = 91;

  private static final int LAYOUT_WEIGETFRUITMALLAVATARFRAMEMINE = 92;

  private static final int LAYOUT_WEIGETFRUITMALLDEER = 93;

  private static final int LAYOUT_WEIGETFRUITMALLDEERMINE = 94;

  private static final int LAYOUT_WEIGETFRUITMALLMASTERMENU = 95;

  private static final int LAYOUT_WEIGETFRUITMALLWALLPAPER = 96;

  private static final int LAYOUT_WEIGETFRUITMALLWALLPAPERMINE = 97;

  private static final int LAYOUT_WEIGETLANDHOMEMENU = 98;

  private static final int LAYOUT_WEIGETLANDHOMETIPFRAME = 99;

  /**
   * (100 - 1) / 50 = 1, so 100 is the last id routed to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_WEIGETLANDHOMETOPMENU = 100;

  /**
   * 101 starts the third block, since (101 - 1) / 50 = 2. Only six ids, 101 to 106, fall in it,
   * which is why internalGetViewDataBinding2 is much shorter than the other two helpers.
   */
  private static final int LAYOUT_WEIGETLANDLANGUAGEMENU = 101;

  private static final int LAYOUT_WEIGETLANDSETTINGMENU = 102;

  private static final int LAYOUT_WEIGETLANDSETTINGMENU2 = 103;

  private static final int LAYOUT_WEIGETPERSONALINPUT = 104;

  private static final int LAYOUT_WEIGETPERSONALSEX = 105;

  /**
   * 106 is the highest internal id and equals the number of layouts, which is why both lookup
   * tables are sized 106. A 151st layout would give (151 - 1) / 50 = 3. The switch in
   * getDataBinder has no case for 3, so that layout would return null until a case 3 and a fourth
   * helper were added.
   */
  private static final int LAYOUT_WEIGETTASKCENTERACTIVEPOINT = 106;

  /**
   * Maps an R.layout resource id to the internal id declared above. SparseIntArray keeps its int
   * keys sorted and finds them by binary search without boxing them. The initial capacity of 106
   * matches the number of put calls in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(106);

  static {
    // Filled once during class initialisation, before any method of this class can read the table.
    // Only the pairing matters, not the numeric resource values, and each layout must be listed
    // exactly once. A second put with the same key replaces the earlier value and leaves the first
    // internal id unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_setting, LAYOUT_ACTIVITYACCOUNTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_adventure_game, LAYOUT_ACTIVITYADVENTUREGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge_game, LAYOUT_ACTIVITYCHALLENGEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collected, LAYOUT_ACTIVITYCOLLECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection_practice, LAYOUT_ACTIVITYCOLLECTIONPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_score_detail, LAYOUT_ACTIVITYCUSTOMSCOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_score_gallery, LAYOUT_ACTIVITYCUSTOMSCOREGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_score_upload, LAYOUT_ACTIVITYCUSTOMSCOREUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_info, LAYOUT_ACTIVITYEDITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fruit_mall, LAYOUT_ACTIVITYFRUITMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hanon_fruit_home, LAYOUT_ACTIVITYHANONFRUITHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hanon_fruit_section, LAYOUT_ACTIVITYHANONFRUITSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hanon_pluck, LAYOUT_ACTIVITYHANONPLUCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_land_home, LAYOUT_ACTIVITYLANDHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_land_language, LAYOUT_ACTIVITYLANDLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_land_pk_search, LAYOUT_ACTIVITYLANDPKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_land_search, LAYOUT_ACTIVITYLANDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_land_setting, LAYOUT_ACTIVITYLANDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_level_details, LAYOUT_ACTIVITYLEVELDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_pwd, LAYOUT_ACTIVITYLOGINPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_tel, LAYOUT_ACTIVITYLOGINTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_match_hall, LAYOUT_ACTIVITYMATCHHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_center, LAYOUT_ACTIVITYPERSONALCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_practice_record, LAYOUT_ACTIVITYPRACTICERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pre_select, LAYOUT_ACTIVITYPRESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pre_select_old, LAYOUT_ACTIVITYPRESELECTOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recognition_mode, LAYOUT_ACTIVITYRECOGNITIONMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_score_list, LAYOUT_ACTIVITYSCORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_score_style, LAYOUT_ACTIVITYSCORESTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_main, LAYOUT_ACTIVITYSEARCHMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_series_book, LAYOUT_ACTIVITYSERIESBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_password, LAYOUT_ACTIVITYSETTINGPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_study_piano, LAYOUT_ACTIVITYSTUDYPIANO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teaching_material, LAYOUT_ACTIVITYTEACHINGMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_video, LAYOUT_ACTIVITYUPLOADVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verfitcation_code, LAYOUT_ACTIVITYVERFITCATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_warm_up, LAYOUT_ACTIVITYWARMUP);
    // A lookup for R.layout.dialog_challenge_evaluation_result returns 42. getDataBinder then
    // computes (42 - 1) / 50 = 0 and hands the view to internalGetViewDataBinding0, where the case
    // for 42 checks the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_challenge_evaluation_result, LAYOUT_DIALOGCHALLENGEEVALUATIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_challenge_evaluation_skill, LAYOUT_DIALOGCHALLENGEEVALUATIONSKILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_date_picker, LAYOUT_DIALOGDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_decorate_unlock, LAYOUT_DIALOGDECORATEUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_evaluation_result, LAYOUT_DIALOGEVALUATIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fingerprint_rule, LAYOUT_DIALOGFINGERPRINTRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hanon_home_rule, LAYOUT_DIALOGHANONHOMERULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hanon_pluck_exit, LAYOUT_DIALOGHANONPLUCKEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hanon_pluck_result, LAYOUT_DIALOGHANONPLUCKRESULT);
    // From this entry on, the mapped values are 51 and higher and belong to the second block. For
    // R.layout.dialog_login_start the division is (51 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_start, LAYOUT_DIALOGLOGINSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mode_selection, LAYOUT_DIALOGMODESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_music_level_picker, LAYOUT_DIALOGMUSICLEVELPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_not_playing_well, LAYOUT_DIALOGNOTPLAYINGWELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pre_select_rule, LAYOUT_DIALOGPRESELECTRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_preview_wallpaper, LAYOUT_DIALOGPREVIEWWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recognition_score_preview, LAYOUT_DIALOGRECOGNITIONSCOREPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recognition_select_sentence, LAYOUT_DIALOGRECOGNITIONSELECTSENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recognition_skill, LAYOUT_DIALOGRECOGNITIONSKILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recognittion_result, LAYOUT_DIALOGRECOGNITTIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_stage_gift_reward, LAYOUT_DIALOGSTAGEGIFTREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_study_filter, LAYOUT_DIALOGSTUDYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_submit_pay, LAYOUT_DIALOGSUBMITPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_task_center, LAYOUT_DIALOGTASKCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_task_reward, LAYOUT_DIALOGTASKREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_version_update, LAYOUT_DIALOGVERSIONUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_product, LAYOUT_DIALOGVIPPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wallpaper_submit_pay, LAYOUT_DIALOGWALLPAPERSUBMITPAY);
    // R.layout.fragment_adventure maps to 69, and (69 - 1) / 50 = 1 routes it to
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adventure, LAYOUT_FRAGMENTADVENTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fruitmall_mine, LAYOUT_FRAGMENTFRUITMALLMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fruitmall_pressup, LAYOUT_FRAGMENTFRUITMALLPRESSUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fruitmall_prop, LAYOUT_FRAGMENTFRUITMALLPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fruitmall_skin, LAYOUT_FRAGMENTFRUITMALLSKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_knowledge, LAYOUT_FRAGMENTKNOWLEDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pk_preview, LAYOUT_FRAGMENTPKPREVIEW);
    // These two entries map fragment_practice to 78 and fragment_practice2 to 79. The pairing
    // comes from the constant names, not from the position of the put call, so reordering the
    // calls changes nothing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_practice, LAYOUT_FRAGMENTPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_practice2, LAYOUT_FRAGMENTPRACTICE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_study_list, LAYOUT_FRAGMENTSTUDYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_study_preview, LAYOUT_FRAGMENTSTUDYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hanon_home_card_template, LAYOUT_HANONHOMECARDTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hanon_home_user_fruit_template, LAYOUT_HANONHOMEUSERFRUITTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hanon_menu_tab_temp, LAYOUT_HANONMENUTABTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_speed_adjust_templete, LAYOUT_INCSPEEDADJUSTTEMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_speed_adjust_templete_right_bar, LAYOUT_INCSPEEDADJUSTTEMPLETERIGHTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_filterbar, LAYOUT_ITEMHOMEFILTERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_raisingdeer_honorwall, LAYOUT_ITEMHOMERAISINGDEERHONORWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_fruitmall_avatar_frame, LAYOUT_WEIGETFRUITMALLAVATARFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_fruitmall_avatar_frame_mine, LAYOUT_WEIGETFRUITMALLAVATARFRAMEMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_fruitmall_deer, LAYOUT_WEIGETFRUITMALLDEER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_fruitmall_deer_mine, LAYOUT_WEIGETFRUITMALLDEERMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_fruitmall_master_menu, LAYOUT_WEIGETFRUITMALLMASTERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_fruitmall_wallpaper, LAYOUT_WEIGETFRUITMALLWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_fruitmall_wallpaper_mine, LAYOUT_WEIGETFRUITMALLWALLPAPERMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_landhome_menu, LAYOUT_WEIGETLANDHOMEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_landhome_tip_frame, LAYOUT_WEIGETLANDHOMETIPFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_landhome_top_menu, LAYOUT_WEIGETLANDHOMETOPMENU);
    // The entries from here to the end map to 101 through 106 and are served by
    // internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_landlanguage_menu, LAYOUT_WEIGETLANDLANGUAGEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_landsetting_menu, LAYOUT_WEIGETLANDSETTINGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_landsetting_menu2, LAYOUT_WEIGETLANDSETTINGMENU2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_personal_input, LAYOUT_WEIGETPERSONALINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_personal_sex, LAYOUT_WEIGETPERSONALSEX);
    // Last of the 106 entries. Any layout id not put here reads back as 0 in both getDataBinder
    // overloads, which return null for it without inspecting the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weiget_task_center_active_point, LAYOUT_WEIGETTASKCENTERACTIVEPOINT);
  }

  /**
   * Returns a new list on each call holding four other DataBinderMapper instances: the AndroidX
   * base adapters mapper and three from other packages. This class resolves none of their layouts
   * or variable ids itself. The data binding library's merged mapper walks this list so that those
   * packages' bindings can be found alongside the ones here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for the four add calls below. It is a fresh ArrayList built on every call,
    // so a caller may change it without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The four mappers are added in a fixed order, and each call constructs new instances rather
    // than reusing earlier ones.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalnerio.base.DataBinderMapperImpl());
    result.add(new com.lib.adapter.DataBinderMapperImpl());
    result.add(new com.lib.adapter.extension.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup, which covers ids 0 to 4: for
   * example 3 gives "view" and 4 gives "vm". Any other id, negative ones included, yields null,
   * because SparseArray.get returns null for a missing key. The first call is what triggers
   * loading of the InnerBrLookup holder.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = null;
    tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Resolves a binding for one inflated root view. The layout id is first translated to an
   * internal id; 0 means the layout does not belong to this mapper, and the method returns null
   * without touching the view. For a known layout the view's tag is required, and the internal id
   * decides which of the three helpers holds the case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int localizedLayoutId) {
    // SparseIntArray.get yields 0 for an unlisted resource id, and 0 is never an internal id. The
    // > 0 test below therefore separates known layouts from unknown ones.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(localizedLayoutId);
    if(internalId > 0) {
        // The tag is read only for known layouts. For those, a missing tag is treated as an error
        // rather than a null result, so a view inflated without its tag fails here instead of
        // producing an unbound view.
        Object tagObj = view.getTag();
        if(tagObj == null) {
            // A plain RuntimeException reports that no tag is present at all. A tag that belongs
            // to a different layout is reported separately, with IllegalArgumentException, inside
            // the helpers.
            throw new RuntimeException("view must have a tag");
        }
        // Integer division groups internal ids into blocks of 50: 1 to 50 give 0, 51 to 100 give
        // 1, and 101 to 106 give 2. For example, id 73 gives 72 / 50 = 1. Subtracting 1 first
        // keeps 50 and 100 in the lower block; without it, 50 / 50 = 1 would send id 50 to a
        // helper that lacks its case. There is no default branch, so a result of 3 or more falls
        // through to null.
        switch((internalId - 1) / 50) {
            case 0: {
                // Each helper receives the tag already known to be non-null, so it can compare the
                // tag without another null test.
                return internalGetViewDataBinding0(bindingComponent, view, internalId, tagObj);
            }
            case 1: {
                return internalGetViewDataBinding1(bindingComponent, view, internalId, tagObj);
            }
            case 2: {
                return internalGetViewDataBinding2(bindingComponent, view, internalId, tagObj);
            }
        }
    }
    // Reached for unknown layout ids, and for a known id whose block has no case in the switch
    // above.
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id through InnerLayoutIdLookup. Tags must match
   * exactly: "layout/activity_home_0" returns R.layout.activity_home, while "layout/activity_home"
   * or a different letter case returns 0. A null tag returns 0 before the map is touched, so
   * InnerLayoutIdLookup is not loaded in that case.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The value is held as an Integer and checked for null before it is returned. Unboxing a
    // missing entry directly to int would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose binding spans several root views. It returns null for a null or
   * empty array. For a layout this mapper knows, it requires the first view to carry a tag and
   * throws otherwise, but it constructs no binding. Every path that does not throw returns null,
   * whether the layout is known or not.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This check comes before the lookup so that views[0] below is never read from a null or empty
    // array.
    if(views == null || views.length == 0) {
        return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same > 0 test as the single-view overload. For an unknown layout the tag is never read.
    if(internalId > 0) {
        // Only views[0] is inspected; the tags of the other views in the array are not read.
        Object tagObj = views[0].getTag();
        // As in the single-view overload, a known layout whose first root view has no tag is
        // rejected with RuntimeException.
        if(tagObj == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    // Every path that does not throw ends here, including a known layout with a correctly tagged
    // first view.
    return null;
  }

  /**
   * Handles internal ids 1 to 50: the activity layouts and the first nine dialog layouts. In the
   * matching case it compares the root tag with the single string valid for that layout. On a
   * match it constructs that layout's binding class over the view with the given component. On a
   * mismatch it throws IllegalArgumentException naming the layout and echoing the received tag, so
   * a view inflated from another layout is never bound to the wrong class.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent bindingComponent,
      View view, int internalId, Object tagObj) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYACCOUNTSETTING: {
        // The literal is the receiver of equals, so a tag that is not a String, or a String with
        // any other text, fails the test and reaches the throw; no cast is attempted. tagObj
        // cannot be null here because getDataBinder has already rejected that case.
        if ("layout/activity_account_setting_0".equals(tagObj)) {
          return new ActivityAccountSettingBindingImpl(bindingComponent, view);
        }
        // Each case either returns or throws. No case can fall through into the next one, even
        // though there are no break statements.
        throw new IllegalArgumentException("The tag for activity_account_setting is invalid. Received: " + tagObj);
      }
      // Internal id 2. Cases are matched by constant value, so their order inside the switch does
      // not matter. What matters is that each constant sits in the helper for its block.
      case  LAYOUT_ACTIVITYADVENTUREGAME: {
        if ("layout/activity_adventure_game_0".equals(tagObj)) {
          return new ActivityAdventureGameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_adventure_game is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYCHALLENGEGAME: {
        if ("layout/activity_challenge_game_0".equals(tagObj)) {
          return new ActivityChallengeGameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_challenge_game is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYCOLLECTED: {
        if ("layout/activity_collected_0".equals(tagObj)) {
          return new ActivityCollectedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_collected is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYCOLLECTIONPRACTICE: {
        if ("layout/activity_collection_practice_0".equals(tagObj)) {
          return new ActivityCollectionPracticeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection_practice is invalid. Received: " + tagObj);
      }
      // The detail, gallery and upload layouts have separate tags. Each case compares against its
      // own full string, so a gallery view passed with the detail layout id is rejected rather
      // than bound as a detail screen.
      case  LAYOUT_ACTIVITYCUSTOMSCOREDETAIL: {
        if ("layout/activity_custom_score_detail_0".equals(tagObj)) {
          return new ActivityCustomScoreDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_score_detail is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYCUSTOMSCOREGALLERY: {
        if ("layout/activity_custom_score_gallery_0".equals(tagObj)) {
          return new ActivityCustomScoreGalleryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_score_gallery is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYCUSTOMSCOREUPLOAD: {
        if ("layout/activity_custom_score_upload_0".equals(tagObj)) {
          return new ActivityCustomScoreUploadBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_score_upload is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYEDITINFO: {
        if ("layout/activity_edit_info_0".equals(tagObj)) {
          return new ActivityEditInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_info is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tagObj)) {
          return new ActivityFeedbackBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYFRUITMALL: {
        if ("layout/activity_fruit_mall_0".equals(tagObj)) {
          return new ActivityFruitMallBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_fruit_mall is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYHANONFRUITHOME: {
        if ("layout/activity_hanon_fruit_home_0".equals(tagObj)) {
          return new ActivityHanonFruitHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_hanon_fruit_home is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYHANONFRUITSECTION: {
        if ("layout/activity_hanon_fruit_section_0".equals(tagObj)) {
          return new ActivityHanonFruitSectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_hanon_fruit_section is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYHANONPLUCK: {
        if ("layout/activity_hanon_pluck_0".equals(tagObj)) {
          return new ActivityHanonPluckBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_hanon_pluck is invalid. Received: " + tagObj);
      }
      // A view tagged "layout/activity_home_0" yields an ActivityHomeBindingImpl. A tag such as
      // "layout/fragment_home_0" arriving with this layout id throws, because each case accepts
      // only its own string.
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tagObj)) {
          return new ActivityHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLANDHOME: {
        if ("layout/activity_land_home_0".equals(tagObj)) {
          return new ActivityLandHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_land_home is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLANDLANGUAGE: {
        if ("layout/activity_land_language_0".equals(tagObj)) {
          return new ActivityLandLanguageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_land_language is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLANDPKSEARCH: {
        if ("layout/activity_land_pk_search_0".equals(tagObj)) {
          return new ActivityLandPkSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_land_pk_search is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLANDSEARCH: {
        if ("layout/activity_land_search_0".equals(tagObj)) {
          return new ActivityLandSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_land_search is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLANDSETTING: {
        if ("layout/activity_land_setting_0".equals(tagObj)) {
          return new ActivityLandSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_land_setting is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLEVELDETAILS: {
        if ("layout/activity_level_details_0".equals(tagObj)) {
          return new ActivityLevelDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_level_details is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLOGINPWD: {
        if ("layout/activity_login_pwd_0".equals(tagObj)) {
          return new ActivityLoginPwdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_pwd is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYLOGINTEL: {
        if ("layout/activity_login_tel_0".equals(tagObj)) {
          return new ActivityLoginTelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_tel is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYMATCHHALL: {
        if ("layout/activity_match_hall_0".equals(tagObj)) {
          return new ActivityMatchHallBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_match_hall is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYPERSONALCENTER: {
        if ("layout/activity_personal_center_0".equals(tagObj)) {
          return new ActivityPersonalCenterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_center is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYPRACTICERECORD: {
        if ("layout/activity_practice_record_0".equals(tagObj)) {
          return new ActivityPracticeRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_practice_record is invalid. Received: " + tagObj);
      }
      // activity_pre_select and activity_pre_select_old differ only by a suffix. Because the
      // comparison is exact, "layout/activity_pre_select_0" never matches the _old case, and the
      // reverse holds too.
      case  LAYOUT_ACTIVITYPRESELECT: {
        if ("layout/activity_pre_select_0".equals(tagObj)) {
          return new ActivityPreSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pre_select is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYPRESELECTOLD: {
        if ("layout/activity_pre_select_old_0".equals(tagObj)) {
          return new ActivityPreSelectOldBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pre_select_old is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYRECOGNITIONMODE: {
        if ("layout/activity_recognition_mode_0".equals(tagObj)) {
          return new ActivityRecognitionModeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recognition_mode is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSCORELIST: {
        if ("layout/activity_score_list_0".equals(tagObj)) {
          return new ActivityScoreListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_score_list is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSCORESTYLE: {
        if ("layout/activity_score_style_0".equals(tagObj)) {
          return new ActivityScoreStyleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_score_style is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tagObj)) {
          return new ActivitySearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSEARCHMAIN: {
        if ("layout/activity_search_main_0".equals(tagObj)) {
          return new ActivitySearchMainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_main is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSERIESBOOK: {
        if ("layout/activity_series_book_0".equals(tagObj)) {
          return new ActivitySeriesBookBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_series_book is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tagObj)) {
          return new ActivitySettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSETTINGPASSWORD: {
        if ("layout/activity_setting_password_0".equals(tagObj)) {
          return new ActivitySettingPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_password is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYSTUDYPIANO: {
        if ("layout/activity_study_piano_0".equals(tagObj)) {
          return new ActivityStudyPianoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_study_piano is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYTEACHINGMATERIAL: {
        if ("layout/activity_teaching_material_0".equals(tagObj)) {
          return new ActivityTeachingMaterialBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_teaching_material is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ACTIVITYUPLOADVIDEO: {
        if ("layout/activity_upload_video_0".equals(tagObj)) {
          return new ActivityUploadVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_video is invalid. Received: " + tagObj);
      }
      // The tag literal and the message repeat the layout name exactly as it is spelled in the
      // resource. They must stay identical to the name behind R.layout.activity_verfitcation_code
      // and to its key in InnerLayoutIdLookup, or the tag check and getLayoutId stop agreeing.
      case  LAYOUT_ACTIVITYVERFITCATIONCODE: {
        if ("layout/activity_verfitcation_code_0".equals(tagObj)) {
          return new ActivityVerfitcationCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_verfitcation_code is invalid. Received: " + tagObj);
      }
      // Internal id 41, the last activity layout. The dialog layouts continue from 42 in this same
      // helper.
      case  LAYOUT_ACTIVITYWARMUP: {
        if ("layout/activity_warm_up_0".equals(tagObj)) {
          return new ActivityWarmUpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_warm_up is invalid. Received: " + tagObj);
      }
      // Internal id 42, the first dialog layout. It still falls in block 0, since (42 - 1) / 50 =
      // 0.
      case  LAYOUT_DIALOGCHALLENGEEVALUATIONRESULT: {
        if ("layout/dialog_challenge_evaluation_result_0".equals(tagObj)) {
          return new DialogChallengeEvaluationResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_challenge_evaluation_result is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGCHALLENGEEVALUATIONSKILL: {
        if ("layout/dialog_challenge_evaluation_skill_0".equals(tagObj)) {
          return new DialogChallengeEvaluationSkillBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_challenge_evaluation_skill is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGDATEPICKER: {
        if ("layout/dialog_date_picker_0".equals(tagObj)) {
          return new DialogDatePickerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_date_picker is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGDECORATEUNLOCK: {
        if ("layout/dialog_decorate_unlock_0".equals(tagObj)) {
          return new DialogDecorateUnlockBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_decorate_unlock is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGEVALUATIONRESULT: {
        if ("layout/dialog_evaluation_result_0".equals(tagObj)) {
          return new DialogEvaluationResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_evaluation_result is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGFINGERPRINTRULE: {
        if ("layout/dialog_fingerprint_rule_0".equals(tagObj)) {
          return new DialogFingerprintRuleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fingerprint_rule is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGHANONHOMERULE: {
        if ("layout/dialog_hanon_home_rule_0".equals(tagObj)) {
          return new DialogHanonHomeRuleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hanon_home_rule is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGHANONPLUCKEXIT: {
        if ("layout/dialog_hanon_pluck_exit_0".equals(tagObj)) {
          return new DialogHanonPluckExitBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hanon_pluck_exit is invalid. Received: " + tagObj);
      }
      // Last case of block 0. Any id above 50 that reached this helper would match nothing here
      // and end at the return null below.
      case  LAYOUT_DIALOGHANONPLUCKRESULT: {
        if ("layout/dialog_hanon_pluck_result_0".equals(tagObj)) {
          return new DialogHanonPluckResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hanon_pluck_result is invalid. Received: " + tagObj);
      }
    }
    // Reachable only if an id outside 1 to 50 is passed in. getDataBinder never passes one for ids
    // stored in INTERNAL_LAYOUT_ID_LOOKUP, so in practice every call ends in a return or a throw
    // inside the switch.
    return null;
  }

  /**
   * Handles internal ids 51 to 100: the remaining dialog layouts, the fragments, and the layouts
   * whose names start with hanon, inc, item and weiget, up to weiget_landhome_top_menu. Each case
   * applies the same exact tag check as the first helper. On a match it constructs the binding;
   * otherwise it throws IllegalArgumentException carrying the received tag.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent bindingComponent,
      View view, int internalId, Object tagObj) {
    switch(internalId) {
      // Internal id 51, the first case of this helper, since (51 - 1) / 50 = 1.
      case  LAYOUT_DIALOGLOGINSTART: {
        if ("layout/dialog_login_start_0".equals(tagObj)) {
          return new DialogLoginStartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_start is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGMODESELECTION: {
        if ("layout/dialog_mode_selection_0".equals(tagObj)) {
          return new DialogModeSelectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mode_selection is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGMUSICLEVELPICKER: {
        if ("layout/dialog_music_level_picker_0".equals(tagObj)) {
          return new DialogMusicLevelPickerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_music_level_picker is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGNOTPLAYINGWELL: {
        if ("layout/dialog_not_playing_well_0".equals(tagObj)) {
          return new DialogNotPlayingWellBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_not_playing_well is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGPRESELECTRULE: {
        if ("layout/dialog_pre_select_rule_0".equals(tagObj)) {
          return new DialogPreSelectRuleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pre_select_rule is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGPREVIEWWALLPAPER: {
        if ("layout/dialog_preview_wallpaper_0".equals(tagObj)) {
          return new DialogPreviewWallpaperBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_preview_wallpaper is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGRECOGNITIONSCOREPREVIEW: {
        if ("layout/dialog_recognition_score_preview_0".equals(tagObj)) {
          return new DialogRecognitionScorePreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recognition_score_preview is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGRECOGNITIONSELECTSENTENCE: {
        if ("layout/dialog_recognition_select_sentence_0".equals(tagObj)) {
          return new DialogRecognitionSelectSentenceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recognition_select_sentence is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGRECOGNITIONSKILL: {
        if ("layout/dialog_recognition_skill_0".equals(tagObj)) {
          return new DialogRecognitionSkillBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recognition_skill is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGRECOGNITTIONRESULT: {
        if ("layout/dialog_recognittion_result_0".equals(tagObj)) {
          return new DialogRecognittionResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recognittion_result is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGSTAGEGIFTREWARD: {
        if ("layout/dialog_stage_gift_reward_0".equals(tagObj)) {
          return new DialogStageGiftRewardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_stage_gift_reward is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGSTUDYFILTER: {
        if ("layout/dialog_study_filter_0".equals(tagObj)) {
          return new DialogStudyFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_study_filter is invalid. Received: " + tagObj);
      }
      // The layout id selects this case, and the tag must then agree with it. A root tagged for
      // dialog_wallpaper_submit_pay that arrives under this id is refused rather than bound with
      // the wrong class.
      case  LAYOUT_DIALOGSUBMITPAY: {
        if ("layout/dialog_submit_pay_0".equals(tagObj)) {
          return new DialogSubmitPayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_submit_pay is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGTASKCENTER: {
        if ("layout/dialog_task_center_0".equals(tagObj)) {
          return new DialogTaskCenterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_task_center is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGTASKREWARD: {
        if ("layout/dialog_task_reward_0".equals(tagObj)) {
          return new DialogTaskRewardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_task_reward is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGVERSIONUPDATE: {
        if ("layout/dialog_version_update_0".equals(tagObj)) {
          return new DialogVersionUpdateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_version_update is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGVIPPRODUCT: {
        if ("layout/dialog_vip_product_0".equals(tagObj)) {
          return new DialogVipProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_product is invalid. Received: " + tagObj);
      }
      case  LAYOUT_DIALOGWALLPAPERSUBMITPAY: {
        if ("layout/dialog_wallpaper_submit_pay_0".equals(tagObj)) {
          return new DialogWallpaperSubmitPayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_wallpaper_submit_pay is invalid. Received: " + tagObj);
      }
      // The fragment layouts, ids 69 to 83, are bound the same way as the activities. The helper
      // does not distinguish activity, dialog or fragment roots; it only matches the tag for the
      // selected id.
      case  LAYOUT_FRAGMENTADVENTURE: {
        if ("layout/fragment_adventure_0".equals(tagObj)) {
          return new FragmentAdventureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adventure is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTFRUITMALLMINE: {
        if ("layout/fragment_fruitmall_mine_0".equals(tagObj)) {
          return new FragmentFruitmallMineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fruitmall_mine is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTFRUITMALLPRESSUP: {
        if ("layout/fragment_fruitmall_pressup_0".equals(tagObj)) {
          return new FragmentFruitmallPressupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fruitmall_pressup is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTFRUITMALLPROP: {
        if ("layout/fragment_fruitmall_prop_0".equals(tagObj)) {
          return new FragmentFruitmallPropBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fruitmall_prop is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTFRUITMALLSKIN: {
        if ("layout/fragment_fruitmall_skin_0".equals(tagObj)) {
          return new FragmentFruitmallSkinBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fruitmall_skin is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tagObj)) {
          return new FragmentHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTKNOWLEDGE: {
        if ("layout/fragment_knowledge_0".equals(tagObj)) {
          return new FragmentKnowledgeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_knowledge is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tagObj)) {
          return new FragmentMineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTPKPREVIEW: {
        if ("layout/fragment_pk_preview_0".equals(tagObj)) {
          return new FragmentPkPreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pk_preview is invalid. Received: " + tagObj);
      }
      // fragment_practice and fragment_practice2 have separate tags and separate binding classes.
      // The tag "layout/fragment_practice_0" matches only this case, because equals compares the
      // whole string.
      case  LAYOUT_FRAGMENTPRACTICE: {
        if ("layout/fragment_practice_0".equals(tagObj)) {
          return new FragmentPracticeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_practice is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTPRACTICE2: {
        if ("layout/fragment_practice2_0".equals(tagObj)) {
          return new FragmentPractice2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_practice2 is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tagObj)) {
          return new FragmentSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTSEARCHRESULT: {
        if ("layout/fragment_search_result_0".equals(tagObj)) {
          return new FragmentSearchResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTSTUDYLIST: {
        if ("layout/fragment_study_list_0".equals(tagObj)) {
          return new FragmentStudyListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_list is invalid. Received: " + tagObj);
      }
      case  LAYOUT_FRAGMENTSTUDYPREVIEW: {
        if ("layout/fragment_study_preview_0".equals(tagObj)) {
          return new FragmentStudyPreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_preview is invalid. Received: " + tagObj);
      }
      // The three hanon layouts, ids 84 to 86, are matched like every other case. Their tags use
      // the full layout names exactly as spelled, including template and temp.
      case  LAYOUT_HANONHOMECARDTEMPLATE: {
        if ("layout/hanon_home_card_template_0".equals(tagObj)) {
          return new HanonHomeCardTemplateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hanon_home_card_template is invalid. Received: " + tagObj);
      }
      case  LAYOUT_HANONHOMEUSERFRUITTEMPLATE: {
        if ("layout/hanon_home_user_fruit_template_0".equals(tagObj)) {
          return new HanonHomeUserFruitTemplateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hanon_home_user_fruit_template is invalid. Received: " + tagObj);
      }
      case  LAYOUT_HANONMENUTABTEMP: {
        if ("layout/hanon_menu_tab_temp_0".equals(tagObj)) {
          return new HanonMenuTabTempBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hanon_menu_tab_temp is invalid. Received: " + tagObj);
      }
      case  LAYOUT_INCSPEEDADJUSTTEMPLETE: {
        if ("layout/inc_speed_adjust_templete_0".equals(tagObj)) {
          return new IncSpeedAdjustTempleteBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for inc_speed_adjust_templete is invalid. Received: " + tagObj);
      }
      case  LAYOUT_INCSPEEDADJUSTTEMPLETERIGHTBAR: {
        if ("layout/inc_speed_adjust_templete_right_bar_0".equals(tagObj)) {
          return new IncSpeedAdjustTempleteRightBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for inc_speed_adjust_templete_right_bar is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ITEMHOMEFILTERBAR: {
        if ("layout/item_home_filterbar_0".equals(tagObj)) {
          return new ItemHomeFilterbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_filterbar is invalid. Received: " + tagObj);
      }
      case  LAYOUT_ITEMHOMERAISINGDEERHONORWALL: {
        if ("layout/item_home_raisingdeer_honorwall_0".equals(tagObj)) {
          return new ItemHomeRaisingdeerHonorwallBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_raisingdeer_honorwall is invalid. Received: " + tagObj);
      }
      // From id 91 onward the layout names start with weiget. This helper covers those up to id
      // 100, and the rest go to the third helper.
      case  LAYOUT_WEIGETFRUITMALLAVATARFRAME: {
        if ("layout/weiget_fruitmall_avatar_frame_0".equals(tagObj)) {
          return new WeigetFruitmallAvatarFrameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_fruitmall_avatar_frame is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETFRUITMALLAVATARFRAMEMINE: {
        if ("layout/weiget_fruitmall_avatar_frame_mine_0".equals(tagObj)) {
          return new WeigetFruitmallAvatarFrameMineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_fruitmall_avatar_frame_mine is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETFRUITMALLDEER: {
        if ("layout/weiget_fruitmall_deer_0".equals(tagObj)) {
          return new WeigetFruitmallDeerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_fruitmall_deer is invalid. Received: " + tagObj);
      }
      // Each plain layout and its _mine counterpart have their own tag and binding class. The
      // exact string comparison keeps, for example, a deer_mine root from being bound as a deer
      // root.
      case  LAYOUT_WEIGETFRUITMALLDEERMINE: {
        if ("layout/weiget_fruitmall_deer_mine_0".equals(tagObj)) {
          return new WeigetFruitmallDeerMineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_fruitmall_deer_mine is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETFRUITMALLMASTERMENU: {
        if ("layout/weiget_fruitmall_master_menu_0".equals(tagObj)) {
          return new WeigetFruitmallMasterMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_fruitmall_master_menu is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETFRUITMALLWALLPAPER: {
        if ("layout/weiget_fruitmall_wallpaper_0".equals(tagObj)) {
          return new WeigetFruitmallWallpaperBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_fruitmall_wallpaper is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETFRUITMALLWALLPAPERMINE: {
        if ("layout/weiget_fruitmall_wallpaper_mine_0".equals(tagObj)) {
          return new WeigetFruitmallWallpaperMineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_fruitmall_wallpaper_mine is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETLANDHOMEMENU: {
        if ("layout/weiget_landhome_menu_0".equals(tagObj)) {
          return new WeigetLandhomeMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_landhome_menu is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETLANDHOMETIPFRAME: {
        if ("layout/weiget_landhome_tip_frame_0".equals(tagObj)) {
          return new WeigetLandhomeTipFrameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_landhome_tip_frame is invalid. Received: " + tagObj);
      }
      // Last case of block 1. Id 101 would compute (101 - 1) / 50 = 2 and go to the third helper
      // instead.
      case  LAYOUT_WEIGETLANDHOMETOPMENU: {
        if ("layout/weiget_landhome_top_menu_0".equals(tagObj)) {
          return new WeigetLandhomeTopMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_landhome_top_menu is invalid. Received: " + tagObj);
      }
    }
    // Reached only for an id outside 51 to 100. As with the first helper, the division in
    // getDataBinder keeps such ids away.
    return null;
  }

  /**
   * Handles the six internal ids 101 to 106, all layouts whose names start with weiget. A new
   * layout numbered up to 150 can be added to this helper without touching the switch in
   * getDataBinder. Ids beyond 150 need a new block and a new helper.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent bindingComponent,
      View view, int internalId, Object tagObj) {
    switch(internalId) {
      // Internal id 101, routed here because (101 - 1) / 50 = 2.
      case  LAYOUT_WEIGETLANDLANGUAGEMENU: {
        if ("layout/weiget_landlanguage_menu_0".equals(tagObj)) {
          return new WeigetLandlanguageMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_landlanguage_menu is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETLANDSETTINGMENU: {
        if ("layout/weiget_landsetting_menu_0".equals(tagObj)) {
          return new WeigetLandsettingMenuBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_landsetting_menu is invalid. Received: " + tagObj);
      }
      // weiget_landsetting_menu2 (103) is separate from weiget_landsetting_menu (102). The tag
      // "layout/weiget_landsetting_menu2_0" matches only this case.
      case  LAYOUT_WEIGETLANDSETTINGMENU2: {
        if ("layout/weiget_landsetting_menu2_0".equals(tagObj)) {
          return new WeigetLandsettingMenu2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_landsetting_menu2 is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETPERSONALINPUT: {
        if ("layout/weiget_personal_input_0".equals(tagObj)) {
          return new WeigetPersonalInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_personal_input is invalid. Received: " + tagObj);
      }
      case  LAYOUT_WEIGETPERSONALSEX: {
        if ("layout/weiget_personal_sex_0".equals(tagObj)) {
          return new WeigetPersonalSexBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_personal_sex is invalid. Received: " + tagObj);
      }
      // Internal id 106, the highest id in use and the final case handled by this mapper.
      case  LAYOUT_WEIGETTASKCENTERACTIVEPOINT: {
        if ("layout/weiget_task_center_active_point_0".equals(tagObj)) {
          return new WeigetTaskCenterActivePointBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for weiget_task_center_active_point is invalid. Received: " + tagObj);
      }
    }
    // Reached only for ids outside 101 to 106, which getDataBinder does not pass to this helper.
    return null;
  }

  /**
   * Holds the binding variable ids and their names for convertBrIdToString. As a nested static
   * class, it is initialised on first access rather than when DataBinderMapperImpl loads, so the
   * table is built only when convertBrIdToString first runs. The ids 0 to 4 are dense, and the
   * capacity of 5 matches the five entries.
   */
  private static class InnerBrLookup {
    /**
     * A SparseArray of Strings read with get, which returns null for any id not put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 maps to "_all", and the other names follow in ascending id order from 1 to 4.
      sKeys.put(0, "_all");
      sKeys.put(1, "userInfo");
      sKeys.put(2, "version");
      sKeys.put(3, "view");
      sKeys.put(4, "vm");
    }
  }

  /**
   * Reverse table for getLayoutId, mapping a root tag string to the R.layout id it names, with one
   * entry per layout and 106 in all. Each key must equal the string the matching helper case
   * accepts; otherwise a tag resolved here would be rejected by getDataBinder. Like InnerBrLookup,
   * it is initialised on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are Strings compared with equals, so a lookup must match the exact text, including the
     * layout/ prefix and the _0 suffix.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(106);

    static {
      // Keys repeat the tag literals from the helpers, and values repeat the keys of
      // INTERNAL_LAYOUT_ID_LOOKUP. Chaining getLayoutId and getDataBinder for
      // "layout/activity_account_setting_0" therefore ends at internal id 1 and
      // ActivityAccountSettingBindingImpl.
      sKeys.put("layout/activity_account_setting_0", R.layout.activity_account_setting);
      sKeys.put("layout/activity_adventure_game_0", R.layout.activity_adventure_game);
      sKeys.put("layout/activity_challenge_game_0", R.layout.activity_challenge_game);
      sKeys.put("layout/activity_collected_0", R.layout.activity_collected);
      sKeys.put("layout/activity_collection_practice_0", R.layout.activity_collection_practice);
      sKeys.put("layout/activity_custom_score_detail_0", R.layout.activity_custom_score_detail);
      sKeys.put("layout/activity_custom_score_gallery_0", R.layout.activity_custom_score_gallery);
      sKeys.put("layout/activity_custom_score_upload_0", R.layout.activity_custom_score_upload);
      sKeys.put("layout/activity_edit_info_0", R.layout.activity_edit_info);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_fruit_mall_0", R.layout.activity_fruit_mall);
      sKeys.put("layout/activity_hanon_fruit_home_0", R.layout.activity_hanon_fruit_home);
      sKeys.put("layout/activity_hanon_fruit_section_0", R.layout.activity_hanon_fruit_section);
      sKeys.put("layout/activity_hanon_pluck_0", R.layout.activity_hanon_pluck);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_land_home_0", R.layout.activity_land_home);
      sKeys.put("layout/activity_land_language_0", R.layout.activity_land_language);
      sKeys.put("layout/activity_land_pk_search_0", R.layout.activity_land_pk_search);
      sKeys.put("layout/activity_land_search_0", R.layout.activity_land_search);
      sKeys.put("layout/activity_land_setting_0", R.layout.activity_land_setting);
      sKeys.put("layout/activity_level_details_0", R.layout.activity_level_details);
      sKeys.put("layout/activity_login_pwd_0", R.layout.activity_login_pwd);
      sKeys.put("layout/activity_login_tel_0", R.layout.activity_login_tel);
      sKeys.put("layout/activity_match_hall_0", R.layout.activity_match_hall);
      sKeys.put("layout/activity_personal_center_0", R.layout.activity_personal_center);
      sKeys.put("layout/activity_practice_record_0", R.layout.activity_practice_record);
      sKeys.put("layout/activity_pre_select_0", R.layout.activity_pre_select);
      sKeys.put("layout/activity_pre_select_old_0", R.layout.activity_pre_select_old);
      sKeys.put("layout/activity_recognition_mode_0", R.layout.activity_recognition_mode);
      sKeys.put("layout/activity_score_list_0", R.layout.activity_score_list);
      sKeys.put("layout/activity_score_style_0", R.layout.activity_score_style);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_search_main_0", R.layout.activity_search_main);
      sKeys.put("layout/activity_series_book_0", R.layout.activity_series_book);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_setting_password_0", R.layout.activity_setting_password);
      sKeys.put("layout/activity_study_piano_0", R.layout.activity_study_piano);
      sKeys.put("layout/activity_teaching_material_0", R.layout.activity_teaching_material);
      sKeys.put("layout/activity_upload_video_0", R.layout.activity_upload_video);
      sKeys.put("layout/activity_verfitcation_code_0", R.layout.activity_verfitcation_code);
      sKeys.put("layout/activity_warm_up_0", R.layout.activity_warm_up);
      sKeys.put("layout/dialog_challenge_evaluation_result_0", R.layout.dialog_challenge_evaluation_result);
      sKeys.put("layout/dialog_challenge_evaluation_skill_0", R.layout.dialog_challenge_evaluation_skill);
      sKeys.put("layout/dialog_date_picker_0", R.layout.dialog_date_picker);
      sKeys.put("layout/dialog_decorate_unlock_0", R.layout.dialog_decorate_unlock);
      sKeys.put("layout/dialog_evaluation_result_0", R.layout.dialog_evaluation_result);
      sKeys.put("layout/dialog_fingerprint_rule_0", R.layout.dialog_fingerprint_rule);
      sKeys.put("layout/dialog_hanon_home_rule_0", R.layout.dialog_hanon_home_rule);
      sKeys.put("layout/dialog_hanon_pluck_exit_0", R.layout.dialog_hanon_pluck_exit);
      sKeys.put("layout/dialog_hanon_pluck_result_0", R.layout.dialog_hanon_pluck_result);
      // The order of put calls has no effect on lookups in a HashMap. Each tag appears once,
      // because a repeated key would silently replace the earlier value.
      sKeys.put("layout/dialog_login_start_0", R.layout.dialog_login_start);
      sKeys.put("layout/dialog_mode_selection_0", R.layout.dialog_mode_selection);
      sKeys.put("layout/dialog_music_level_picker_0", R.layout.dialog_music_level_picker);
      sKeys.put("layout/dialog_not_playing_well_0", R.layout.dialog_not_playing_well);
      sKeys.put("layout/dialog_pre_select_rule_0", R.layout.dialog_pre_select_rule);
      sKeys.put("layout/dialog_preview_wallpaper_0", R.layout.dialog_preview_wallpaper);
      sKeys.put("layout/dialog_recognition_score_preview_0", R.layout.dialog_recognition_score_preview);
      sKeys.put("layout/dialog_recognition_select_sentence_0", R.layout.dialog_recognition_select_sentence);
      sKeys.put("layout/dialog_recognition_skill_0", R.layout.dialog_recognition_skill);
      sKeys.put("layout/dialog_recognittion_result_0", R.layout.dialog_recognittion_result);
      sKeys.put("layout/dialog_stage_gift_reward_0", R.layout.dialog_stage_gift_reward);
      sKeys.put("layout/dialog_study_filter_0", R.layout.dialog_study_filter);
      sKeys.put("layout/dialog_submit_pay_0", R.layout.dialog_submit_pay);
      sKeys.put("layout/dialog_task_center_0", R.layout.dialog_task_center);
      sKeys.put("layout/dialog_task_reward_0", R.layout.dialog_task_reward);
      sKeys.put("layout/dialog_version_update_0", R.layout.dialog_version_update);
      sKeys.put("layout/dialog_vip_product_0", R.layout.dialog_vip_product);
      sKeys.put("layout/dialog_wallpaper_submit_pay_0", R.layout.dialog_wallpaper_submit_pay);
      sKeys.put("layout/fragment_adventure_0", R.layout.fragment_adventure);
      sKeys.put("layout/fragment_fruitmall_mine_0", R.layout.fragment_fruitmall_mine);
      sKeys.put("layout/fragment_fruitmall_pressup_0", R.layout.fragment_fruitmall_pressup);
      sKeys.put("layout/fragment_fruitmall_prop_0", R.layout.fragment_fruitmall_prop);
      sKeys.put("layout/fragment_fruitmall_skin_0", R.layout.fragment_fruitmall_skin);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_knowledge_0", R.layout.fragment_knowledge);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_pk_preview_0", R.layout.fragment_pk_preview);
      sKeys.put("layout/fragment_practice_0", R.layout.fragment_practice);
      // The digit is part of the layout name, so this key ends in "practice2_0" and stays distinct
      // from "layout/fragment_practice_0" above it.
      sKeys.put("layout/fragment_practice2_0", R.layout.fragment_practice2);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_search_result_0", R.layout.fragment_search_result);
      sKeys.put("layout/fragment_study_list_0", R.layout.fragment_study_list);
      sKeys.put("layout/fragment_study_preview_0", R.layout.fragment_study_preview);
      sKeys.put("layout/hanon_home_card_template_0", R.layout.hanon_home_card_template);
      sKeys.put("layout/hanon_home_user_fruit_template_0", R.layout.hanon_home_user_fruit_template);
      sKeys.put("layout/hanon_menu_tab_temp_0", R.layout.hanon_menu_tab_temp);
      sKeys.put("layout/inc_speed_adjust_templete_0", R.layout.inc_speed_adjust_templete);
      sKeys.put("layout/inc_speed_adjust_templete_right_bar_0", R.layout.inc_speed_adjust_templete_right_bar);
      sKeys.put("layout/item_home_filterbar_0", R.layout.item_home_filterbar);
      sKeys.put("layout/item_home_raisingdeer_honorwall_0", R.layout.item_home_raisingdeer_honorwall);
      sKeys.put("layout/weiget_fruitmall_avatar_frame_0", R.layout.weiget_fruitmall_avatar_frame);
      sKeys.put("layout/weiget_fruitmall_avatar_frame_mine_0", R.layout.weiget_fruitmall_avatar_frame_mine);
      sKeys.put("layout/weiget_fruitmall_deer_0", R.layout.weiget_fruitmall_deer);
      sKeys.put("layout/weiget_fruitmall_deer_mine_0", R.layout.weiget_fruitmall_deer_mine);
      sKeys.put("layout/weiget_fruitmall_master_menu_0", R.layout.weiget_fruitmall_master_menu);
      sKeys.put("layout/weiget_fruitmall_wallpaper_0", R.layout.weiget_fruitmall_wallpaper);
      sKeys.put("layout/weiget_fruitmall_wallpaper_mine_0", R.layout.weiget_fruitmall_wallpaper_mine);
      sKeys.put("layout/weiget_landhome_menu_0", R.layout.weiget_landhome_menu);
      sKeys.put("layout/weiget_landhome_tip_frame_0", R.layout.weiget_landhome_tip_frame);
      sKeys.put("layout/weiget_landhome_top_menu_0", R.layout.weiget_landhome_top_menu);
      sKeys.put("layout/weiget_landlanguage_menu_0", R.layout.weiget_landlanguage_menu);
      sKeys.put("layout/weiget_landsetting_menu_0", R.layout.weiget_landsetting_menu);
      sKeys.put("layout/weiget_landsetting_menu2_0", R.layout.weiget_landsetting_menu2);
      sKeys.put("layout/weiget_personal_input_0", R.layout.weiget_personal_input);
      sKeys.put("layout/weiget_personal_sex_0", R.layout.weiget_personal_sex);
      // Final entry, the 106th. A tag not listed here makes getLayoutId return 0, even when the
      // layout has a constant, a lookup entry and a helper case elsewhere in this class.
      sKeys.put("layout/weiget_task_center_active_point_0", R.layout.weiget_task_center_active_point);
    }
  }
}
