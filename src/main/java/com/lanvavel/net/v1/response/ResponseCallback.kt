/*
 * Retrofit callback that unpacks a JSON envelope into the attached ResponseAdapter. It copies ret,
 * ts and version onto the adapter, then passes the data field as a JSON string to onSuccess when
 * ret is true or to onError otherwise. Network failures report code 0, and non-2xx responses
 * report their HTTP code.
 */
package com.lanvavel.net.v1.response

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback : Callback<JsonObject> {

    /**
     * Must be assigned before the call completes, because each callback dereferences it with !!.
     */
    var result: ResponseAdapter<*, *>? = null

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        result!!.onFailure(0)
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            val jsonObject = response.body()!!
            result!!.javaClass.methods
            result?.isRet = (jsonObject.get("ret").asBoolean)
            result?.ts = (jsonObject.get("ts").asString)
            result?.version = (jsonObject.get("version").asString)
            result?.let {
                if (it.isRet) {
                    it.onSuccess(jsonObject.get("data").toString())
                } else {
                    it.onError(jsonObject.get("data").toString())
                }
            }
        } else {
            result!!.onFailure(response.code())
        }
    }
}
