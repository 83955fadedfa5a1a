/*
 * Loads SVGA animations with SVGAParser and plays them in the given SVGAImageView from the
 * parser's completion callback. The auto-size variants first cap the parser's frame size at half
 * the requested width and height. The dimens variant only turns resource ids into those pixel
 * sizes. Parse errors are ignored, so a failed load leaves the view unchanged.
 */
package com.zalsafen.aipiano.utils

import android.content.Context
import androidx.annotation.DimenRes
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lanvavel.util.log.LogUtil

class KPLAnimateUtil {
    companion object{
        fun playAnim(context: Context,animFile:String,view:SVGAImageView){
            SVGAParser(context).parse(animFile,
                object : SVGAParser.ParseCompletion{
                    // A fresh SVGADynamicEntity with nothing set means the animation plays as
                    // stored in the file, with no replaced images or text.
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        //实例化SVGADynamicEntity对象
                       val dynamicItem = SVGADynamicEntity()
                        //包括元素信息的SVGADynamicEntity对象，赋值到SVGADrawable
                        val svgaDrawable = SVGADrawable(videoItem,dynamicItem)
                        // 设置成SVGAImageView的Drawable
                        view.setImageDrawable(svgaDrawable)
                        // 开始动画
                        view.startAnimation()
                    }
                    override fun onError() {
                    }
                }
            )
        }


        fun playAutoSizeAnim(context: Context,animFile:String,view:SVGAImageView,width:Float,height:Float){
            val parser = SVGAParser(context)
            // Each size is truncated to an Int before halving with integer division, e.g. 301.5f
            // becomes 301 and then 150.
            parser.setFrameSize(width.toInt()/2,height.toInt()/2)
            LogUtil.e("playAutoSizeAnim---> ${width} "+" ===  "+height+ " to  ${width.toInt()/2}"+"  ===  "+height.toInt()/2)
            parser.parse(animFile,
                object : SVGAParser.ParseCompletion{
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        //实例化SVGADynamicEntity对象
                        val dynamicItem = SVGADynamicEntity()
                        //包括元素信息的SVGADynamicEntity对象，赋值到SVGADrawable
                        val drawable = SVGADrawable(videoItem,dynamicItem)
                        // 设置成SVGAImageView的Drawable
                        view.setImageDrawable(drawable)
                        // 开始动画
                        view.startAnimation()
                    }
                    override fun onError() {
                    }
                }
            )
        }

        fun playAutoSizeAnimByDimens(context: Context,animFile:String,view:SVGAImageView,@DimenRes wId:Int,@DimenRes hId:Int){
            // getDimension returns pixels already scaled for screen density, e.g. 100dp at density
            // 2 gives 200f, which is later halved to 100.
            val width = context.resources.getDimension(wId)
            val height = context.resources.getDimension(hId)
            playAutoSizeAnim(context,animFile,view,width,height)
        }

    }
}
