/*
 * Computes where each level of an adventure map sits on a background bitmap and loads the images
 * each level needs. The constructor runs initLevels, which first fills the shared
 * GameMapConstants.LevelRectPosition list with one Rect per level. It then builds one
 * GameStageInfo per level into stagesInfo, in level order. refreshStages later compares a new
 * StoreyBean with the stored one index by index and swaps images on the existing stages.
 */
package com.zalsafen.aipiano.module.home.bean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.zalsafen.aipiano.PianoApplication
import com.lanvavel.util.log.LogUtil

public class GameMapInfo(
    val bm: Bitmap,//大背景图
    val levelCount: Int,//一共有多少关
    val currLevel: Int,//当前关卡
    val context: Context,
    var levelsBean: StoreyBean//服务器返回的 每关的信息
) {
    public var stagesInfo: ArrayList<GameStageInfo> = ArrayList()
    /**
     * The asset art is sized for a background 1170 pixels high, so a background 585 pixels high
     * gives 0.5 and halves every offset and every loaded image.
     */
    private val scale:Float = bm.height / 1170f// 这一套图是基于 高度1170设计，所以需要计算比例缩放

    init {
        // 初始化过关信息
        initLevels()
    }

    /**
     * Decodes an asset and resizes it by scale when scale is not 1. The original is recycled only
     * when createScaledBitmap returned a new object, because recycling the returned bitmap would
     * break it.
     */
    private fun getBitmap(path: String, context: Context): Bitmap {
        val open = context.assets.open(path)
        var decodeStream = BitmapFactory.decodeStream(open)
        open.close()
        if (scale != 1f && decodeStream != null) {

            val scaledBitmap = Bitmap.createScaledBitmap(decodeStream, (decodeStream.width * scale).toInt(), (decodeStream.height * scale).toInt(), true)
            if (scaledBitmap != decodeStream) {
                decodeStream.recycle()
            }
            decodeStream = scaledBitmap
        }
        return decodeStream
    }

    /**
     * @Description: 初始化图形信息
     */
    private fun initLevels() {

        // When the level count disagrees with the server list, stagesInfo stays empty and the
        // shared position list is left untouched.
        if (levelCount != levelsBean.size) {
            // 异常
            return
        }

        var beginTime = System.currentTimeMillis()

        // The list is shared, so clearing it drops the rects of any earlier map; afterwards index
        // i-1 holds level i.
        val positions = GameMapConstants.LevelRectPosition
        positions.clear()

        //每个关卡的宽高设置
        val offsetHeight = 585 * scale// base line
        val lineOffset = 337*scale// 奇数关距底部
        val lineOffset_b = 137*scale// 偶数关距底部
        val gap = 210.toFloat()*scale // 两个关卡之间的距离
        val levelWidth = gap// 关卡宽度
        val levelHeight = 260.toFloat()*scale // 关卡高度

        // Holds the right edge of the last placed level, and each level starts one gap past it. At
        // scale 1, level 1 covers x 210..420 and level 2 covers x 630..840.
        var sumX = 0F  // 绘制偏移（累加量）

        try {
            for (i in 1..levelCount) {
                var l = 0
                var t = 0
                var r = 0
                var b = 0
                if (i == 1) {
                    l = (gap + sumX).toInt()
                    t = (offsetHeight - lineOffset).toInt()
                    r = (gap + sumX + levelWidth).toInt()
                    b = (offsetHeight - lineOffset + levelHeight).toInt()
                    val rect = Rect(l, t, r, b)
                    positions.add(rect)
                } else if (i % 2 == 0) { //偶数关
                    l = (gap + sumX).toInt()
                    t = (offsetHeight - lineOffset_b).toInt()
                    r = (gap + sumX + levelWidth).toInt()
                    b = (offsetHeight - lineOffset_b + levelHeight).toInt()

                    val rect = Rect(l, t, r, b)
                    positions.add(rect)
                } else {//奇数关
                    l = (gap + sumX).toInt()
                    t = (offsetHeight - lineOffset).toInt()
                    r = (gap + sumX + levelWidth).toInt()
                    b = (offsetHeight - lineOffset + levelHeight).toInt()
                    val rect = Rect(l, t, r, b)
                    positions.add(rect)
                }
                sumX = positions[positions.size - 1].right.toFloat()


            }


            var numbitmap: Bitmap?
            for (i in 1..levelCount) {
                var bm: Bitmap? = null
                // Level i uses level_i.png and num_i.png. A missing asset makes assets.open throw,
                // which ends the loop in the catch below with only the earlier levels in
                // stagesInfo.
                bm = getBitmap("adventure/level_" + i + ".png", context)
                numbitmap = getBitmap("adventure/num_" + i + ".png", context)
                var levelsInfo = levelsBean[i - 1]

                var gameStageInfo =
                        GameStageInfo(bm!!, Rect(positions[i - 1]), levelsInfo.star, null, null, null, i, numbitmap!!)

                // An unlocked level gets one star image per earned star, from level_stars1 up to
                // level_starsN. A locked level gets only the lock image.
                if (levelsInfo.unLocked == 1) {//已解锁
                    //判断显示几颗星星
                    val starBitmaps = ArrayList<Bitmap>()
                    for (i in 1..levelsInfo.star) {
                        starBitmaps.add(getBitmap("adventure/level_stars$i.png", context)!!)
                    }
                    gameStageInfo.starsBM = starBitmaps
                } else {

                    val lock = getBitmap("adventure/level_lock.png", context)
                    gameStageInfo.lockBM = lock

                }
                //礼物
                if (levelsInfo.reward !=null){
                    // Reward status 1 shows the opened gift and any other status shows the closed
                    // one; a level with no reward keeps giftBM null.
                    if (levelsInfo.reward.status == 1 ){
                        var giftBitmap = getBitmap("adventure/level_gift_open.png", context)
                        gameStageInfo.giftBM = giftBitmap
                    }else{
                        var giftBitmap = getBitmap("adventure/level_gift.png", context)
                        gameStageInfo.giftBM = giftBitmap
                    }
                }

                stagesInfo.add(gameStageInfo)
            }
        } catch (e: Exception) {
            // Failures are only logged, so the map keeps the stages added before the error.
            LogUtil.e(GameMapInfo::class.java.simpleName, "计算关卡位置 Exception: " + e.message)
        }

        var endTime = System.currentTimeMillis()
        LogUtil.e(GameMapInfo::class.java.simpleName, "计算关卡位置耗时：" + (endTime - beginTime))
    }

    /**
     * @param newStorey
     * @return 是否有变化
     * @Description: 重新设置关卡信息
     */
    public fun  refreshStages(newStorey: StoreyBean): Boolean {
        var changed = false

        // Only indices present in both the new list and stagesInfo are compared.
        for (i in 0..minOf(newStorey.size, stagesInfo.size) - 1) {
            var stageInfo = newStorey[i]
            var stageBean = this.levelsBean[i]
            if (stageInfo.unLocked != stageBean.unLocked) {//开启解锁
                LogUtil.e(GameMapInfo::class.java.simpleName, "关卡" + stageInfo.sort + "有变化：unLocked=" + stageBean.unLocked + "--->" + (stageInfo.unLocked) + "  stars=" + stageInfo.star + "---" + stageBean.star)
                //去掉锁bitmap
                stagesInfo.get(i).lockBM = null

                if (stageInfo.star != stageBean.star) {//解锁同时更新星星
                    //判断显示几颗星星
                    val starBitmaps = ArrayList<Bitmap>()
                    for (i in 1..stageInfo.star) {
                        starBitmaps.add(getBitmap("adventure/level_stars$i.png", PianoApplication.getInstance())!!)
                    }
                    stagesInfo.get(i).starsBM = starBitmaps
                }
                changed = true
            }

            // The star list is rebuilt for the new count; for example, going from 1 to 3 stars
            // loads level_stars1 to level_stars3.
            if (stageInfo.star != stageBean.star) {//更新星星
                LogUtil.e(GameMapInfo::class.java.simpleName, "关卡" + stageInfo.sort + "有变化：star=" + stageBean.star + "--->" + (stageInfo.star) + " ")

                //判断显示几颗星星
                val starBitmaps = ArrayList<Bitmap>()
                for (i in 1..stageInfo.star) {
                    starBitmaps.add(getBitmap("adventure/level_stars$i.png", PianoApplication.getInstance())!!)
                }
                stagesInfo.get(i).starsBM = starBitmaps

                changed = true
            }

            // Gift images are reloaded for every compared stage on each refresh, but a gift change
            // alone does not set changed.
            if (stageInfo.reward != null){
                if (stageInfo.reward.status == 1){
                    var giftBitmap = getBitmap("adventure/level_gift_open.png", context)
                    stagesInfo[i].giftBM = giftBitmap
                }else{
                    var giftBitmap = getBitmap("adventure/level_gift.png", context)
                    stagesInfo[i].giftBM = giftBitmap
                }
            }else{
                stagesInfo[i].giftBM = null
            }
        }

        // Keeping the new list makes the next refresh compare against this data.
        this.levelsBean = newStorey

        LogUtil.e(GameMapInfo::class.java.simpleName, "刷新关卡 change=" + changed)

        return changed
    }
}
