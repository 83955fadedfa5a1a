/*
 * Serializable value holding an attribute number, a type and a value string.
 */
package com.zalsafen.aipiano.module.helper

import java.io.Serializable

data class KlassRoomSkinItem(val attribute:Int,val type: String,val value:String):Serializable
