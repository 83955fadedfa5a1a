/*
 * Serializable upload outcome: success flag, remote url, local path and message.
 */
package com.zalsafen.aipiano.module.dynamic.bean

import java.io.Serializable

data class UploadResultBean(val result: Boolean, val url:String, val localPath:String, var msg:String = "上传失败"):Serializable {
}
