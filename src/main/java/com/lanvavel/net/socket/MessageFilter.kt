/*
 * Builds outgoing socket JSON and tests incoming message text for its sender and group.
 */
package com.lanvavel.net.socket

import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

object MessageFilter {

    /**
     * Wraps content with the fixed fields isSample 0, protocolType 2 and spanId 0, plus both ids,
     * using a new Gson each call.
     */
    fun createMsgTemplate(userId: String, deviceId: String, content: HashMap<String, Any>): String {
        val map = HashMap<String, Any>()
        map["isSample"] = 0
        map["protocolType"] = 2
        map["spanId"] = 0
        map["userId"] = userId
        map["deviceId"] = deviceId
        map["content"] = content
        return Gson().toJson(map)
    }

    @Throws(JSONException::class)
    fun fromMe(myUserId: String, msg: String): Boolean {
        // Throws JSONException when msg is not a JSON object.
        val obj = JSONObject(msg)
        val msgIUserId = obj.optString("userId")
        return myUserId == msgIUserId
    }

    fun thisGroupMsg(thisGroupId: String, msg: String): Boolean {
        // Matches the id anywhere in the raw text, not only in a group field.
        return msg.contains(thisGroupId)
    }
}
