/*
 * Holds one key and value in an immutable data class with value equality.
 */
package com.lanvavel.net.v1.intercepter

data class PublicParam(val key:String,val value:String)
