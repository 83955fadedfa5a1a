/*
 * Holds the feedback submission payload: text, log URL, tags and upload flag.
 */
package com.zalsafen.aipiano.module.feedback.bean

class JSResultBean {
    data class SubmitFeedBack(
        val feedback: String,
        var logUrl: String,
        val tags: List<String>,// 标签
        val upload: Boolean
    )
}
