/*
 * Draws the home-screen deer animation from a bundled SVGA asset, dressed with item images chosen
 * by the server. The first loadDeerDecorate fetches the config, sending userId only when the user
 * is logged in. It parses the reply with the shared Gson and forwards the six image strings to the
 * second overload. That overload decodes the asset, swaps the images into named layers and starts
 * playback.
 */
package com.zalsafen.aipiano.landscape.utils

import android.content.Context
import android.text.TextUtils
import com.hjq.gson.factory.GsonFactory
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil

object SmallDeerHelper {
    private const val TAG = "SmallDeerHelper"

    fun loadDeerDecorate(context: Context, svga: SVGAImageView) {
        val netUtil = NetUtil.getInstance()
        if(AuthPreferences.isLogin()){
            netUtil.addParam("userId", AuthPreferences.getUserId())
        } else {
            netUtil.addParam("", "")
        }
        netUtil.get("https://api.demoapp.example/demoapp/app/deer/home", object :
            NetCallback<String>() {
            override fun onSuccess(t: String, ts: Long) {
                val config = GsonFactory.getSingletonGson().fromJson(t, DeerHomeConfig::class.java)
                // Argument order maps config fields to parameters: headdress to hat, pendant to
                // necklace, clothes to tops, pants to trousers, shoes to shoes and back to wing.
                loadDeerDecorate(context, svga, config.headdress, config.pendant, config.clothes,
                    config.pants, config.shoes, config.back)
            }
        })
    }

    /**
     * Each null or empty string is skipped, so its layer keeps the art built into the asset; each
     * non-empty string is bound to its layer key through SVGADynamicEntity. Decoding is
     * asynchronous, and on error only a log line is written, leaving the view as it was.
     */
    fun loadDeerDecorate(
        context: Context,
        svgaView: SVGAImageView,
        hat: String?,
        necklace: String?,
        tops: String?,
        trousers: String?,
        shoes: String?,
        wing: String?
    ) {
        val parser = SVGAParser(context)
        //加载到对象当中
        parser.decodeFromAssets("home_deer_logo.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                LogUtil.e(TAG, "decodeFromAssets home_deer_logo.svga onComplete")
                val dynamicEntity = SVGADynamicEntity()
                if (!TextUtils.isEmpty(necklace)) {//项链
                    dynamicEntity.setDynamicImage(necklace!!, "psd_2977")
                }
                if (!TextUtils.isEmpty(hat)) {//帽子
                    dynamicEntity.setDynamicImage(hat!!, "psd_2981")
                }
                if (!TextUtils.isEmpty(wing)) {//翅膀
                    dynamicEntity.setDynamicImage(wing!!, "psd_3047")
                }
                if (!TextUtils.isEmpty(shoes)) {//鞋子
                    dynamicEntity.setDynamicImage(shoes!!, "psd_3103")
                }

                if (!TextUtils.isEmpty(trousers)) {//裤子
                    dynamicEntity.setDynamicImage(trousers!!, "psd_3109")
                }
                if (!TextUtils.isEmpty(tops)) {//上衣
                    dynamicEntity.setDynamicImage(tops!!, "psd_3113")
                }

                svgaView.setVideoItem(videoItem, dynamicEntity)
                svgaView.startAnimation()
            }

            override fun onError() {
                LogUtil.e(TAG, "decodeFromAssets home_deer_logo.svga error")
            }
        })
    }
}
