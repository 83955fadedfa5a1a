/*
 * Builds a JSONObject from a block in which "key" to value calls put.
 */
package com.zalsafen.aipiano.module.helper

import org.json.JSONObject

class Json() : JSONObject(){

    constructor(json: Json.() -> Unit) : this(){
        json(this)
    }

    infix fun <T> String.to(any: T){
        this@Json.put(this, any)
    }

}
