/*
 * Groups one score's four resource paths with its score id and hands type.
 */
package com.zalsafen.aipiano.module.hanon.bean

data class ScoreResource(val svgPath:String,val jsonPath:String,val midPath:String,
                         val svgLandPath:String,
                         val scoreId:Int,
                         val currentHandsType:Int)
