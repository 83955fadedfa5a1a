/*
 * Holds the drawing data for one map level: its icon and number images, its scaled Rect on the
 * background, and optional star, lock and gift images that GameMapInfo replaces in place.
 */
package com.zalsafen.aipiano.module.home.bean

import android.graphics.Bitmap
import android.graphics.Rect

public class GameStageInfo(public val icon: Bitmap,          // 游戏图信息
                              // 在当前环境中的位置信息
                              val position: Rect,
                              val stars: Int,               // 任务星星
                              var starsBM:ArrayList<Bitmap>?, // 星星图
                              var lockBM:Bitmap?,
                              var giftBM:Bitmap?,           //礼物
                              val currLevel: Int, //关卡
                              val numBM:Bitmap              //关卡数
) {
}
