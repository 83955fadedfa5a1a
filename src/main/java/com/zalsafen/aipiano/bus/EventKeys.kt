/*
 * Names the string keys that senders and observers pass to LiveDataBus.with to reach a shared
 * CustomStickLiveData channel. The bus creates one channel per distinct string on first use and
 * keeps it in its map, so two sides meet only when their strings are equal. The value type on each
 * channel is not checked, so posters and observers of a key must agree on it themselves. Observers
 * added with observe skip any value already posted, while observeStick receives the latest one.
 */
package com.zalsafen.aipiano.bus

/**
 * Description:liveData 事件key
 */
object EventKeys {



//为方便使用每个事件独占一个Event
    const val Logout:String="Logout"
    /**
     * The quoted value is the channel, not the constant's name. Renaming a constant keeps its
     * channel, but editing the string separates senders still using the old literal from code
     * using this constant.
     */
    const val LoginFrom:String="LoginFrom"
    const val SearchKeyWord:String="SearchKeyWord"
    const val RefreshCollection:String="RefreshCollection"
    const val RefreshCollected:String="RefreshCollected"
    const val RefreshHistory:String="RefreshHistory"
    const val RefreshCollectedPagePreview:String="RefreshCollectedPagePreview"
    const val RefreshPKSearchPreview:String="RefreshPKSearchPreview"
    const val RefreshStudyPreview:String="RefreshStudyPreview"
    const val RefreshDialogRecognitionCollection:String="RefreshDialogRecognitionCollection"
    const val ToAdventure:String="ToAdventure"
    const val ToTabBar:String="ToTabBar"
    const val GoToChallenge:String="GoToChallenge"
    const val GoBackTop:String="GoBackTop"
    const val GoBackStudyPianoPage:String="GoBackStudyPianoPage"
    /**
     * GoBackTopScrollY is a separate channel from GoBackTop, so a post on one never reaches
     * observers of the other.
     */
    const val GoBackTopScrollY:String="GoBackTopScrollY"
    const val NetworkChange:String="NetworkChange"
    const val MapLevels:String="MapLevels"
    const val AdventureMaps:String="AdventureMaps"
    const val RefreshAdventureMaps:String="RefreshAdventureMaps"
    /**
     * The key here is RefreshHomeSingleHistory, not the constant's name, so a post made with that
     * literal reaches the same observers as this constant.
     */
    const val RefreshHomeLatelyPractice:String="RefreshHomeSingleHistory"
    const val RefreshMapLevels:String="RefreshMapLevels"
    const val RefreshDeerGame:String="RefreshDeerGame"
    const val ChallengeSwitchScore:String="ChallengeSwitchScore"
    const val RefreshHomeConfigData:String="RefreshHomeConfigData"
    const val HomeHistoryData:String="HomeHistoryData"
    const val HomeRecommendData:String="HomeRecommendData"
    const val RefreshPressUpData:String="RefreshPressUpData"
    const val RefreshMyPressUpData:String="RefreshMyPressUpData"
    const val RefreshSkinFragmentData:String="RefreshSkinFragmentData"
    const val RefreshPropFragmentData:String="RefreshPropFragmentData"

    /**
     * This constant's key is RefreshLevel, which is a separate channel from RefreshScoreLevel
     * below.
     */
    const val RefreshScoreStyle:String="RefreshLevel"
    const val RefreshMyHistory:String="RefreshMyHistory"
    const val RefreshMyUpload:String="RefreshMyUpload"
    const val ReLoadMyUpload:String="ReLoadMyUpload"
    const val DeerHomeConfig:String="DeerHomeConfig"
    const val ShowToast:String="ShowToast"
    const val PaySuccess:String="PaySuccess"
    const val HomeToAdventureMap:String="HomeToAdventureMap"
    const val RefreshHomeUserInfo:String="RefreshHomeUserInfo"
    const val RefreshRoomSkin:String="RefreshRoomSkin"
    const val RefreshRoomDeerInfo:String="RefreshRoomDeerInfo"
    const val NextChallenge:String="NextChallenge"
    const val RefreshScoreLevel:String="RefreshScoreLevel"
    const val EndChallenge:String="EndChallenge"
    const val RefreshSwitchScore:String="RefreshSwitchScore"
    const val RefreshScoreListInLevel:String="RefreshScoreListInLevel"
    const val RefreshScoreDetail:String="RefreshScoreDetail"
    const val RefreshH5ScoreDetail:String="RefreshH5ScoreDetail"
    const val DialogMusicScoreInto:String="DialogMusicScoreInto"
    const val MusicScoreClick:String="MusicScoreClick"
    const val RefreshModeFinishState:String="RefreshModeFinishState"
    const val RefreshScorePeriod:String="RefreshScorePeriod"
    const val PracticeMaterialData:String="PracticeMaterialData"
    const val PracticeMaterialTypeData:String="PracticeMaterialTypeData"
    const val PracticeHistoryData:String="PracticeHistoryData"
    const val RefreshHomeFilterCondition:String="RefreshHomeFilterCondition"
    const val RefreshHomeFilterResult:String="RefreshHomeFilterResult"
    const val RefreshHaNonChapterSection:String="RefreshHaNonChapterSection"
    const val RefreshHomeUnread:String="RefreshHomeUnread"
    const val RefreshHaNonChapter:String="RefreshHaNonChapter"
    const val HideCloud:String="HideCloud"
    const val PracticeTabRefreshScores:String="PracticeTabRefreshScores"
    const val ClickMap:String="ClickMap"
    const val NotifyDelCustomScore:String="NotifyDelCustomScore"
    const val NotifyUserModify:String="NotifyUserModify"
    const val NotifyNeedLogin:String="NotifyNeedLogin"
    const val NotifyCustomSelectScore:String="NotifyCustomSelectScore"
    const val NotifySettingPassword:String="NotifySettingPassword"
    const val NotifyWarmupModeNotAvailable:String="NotifyWarmupModeNotAvailable"
    const val NotifyOfDressUpExchange:String="NotifyOfDressUpExchange"
    const val NotifySecondFloorEnter:String="NotifySecondFloorEnter"
    const val NotifySecondFloorBack:String="NotifySecondFloorBack"


    /**
     * A new event needs a constant whose string no other key uses, since equal strings would merge
     * two events into one channel.
     */
    const val RefreshSkillTabItem:String="RefreshSkillTabItem"



    /**
     * Posts here use the same bus as the other keys, so a value sent before an observe call is not
     * delivered to that observer.
     */
    const val ReportingSectionClick:String="ReportingSectionClick" // 上报学谱点击事件

}
