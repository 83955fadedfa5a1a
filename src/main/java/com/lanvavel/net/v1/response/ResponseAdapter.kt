package com.lanvavel.net.v1.response

/**
 * Receiver of one Retrofit reply routed by [ResponseCallback]. Before calling back, the callback
 * copies the envelope's ret flag, timestamp and version here. T and E are the types the subclass
 * reads the success and error "data" JSON text into.
 */
abstract class ResponseAdapter<T, E> {
    var isRet: Boolean = false
    var ts: String? = null
    var version: String? = null

    /** ret was true; data is the envelope's "data" as JSON text. */
    abstract fun onSuccess(data: String)

    /** ret was false; error is the envelope's "data" as JSON text. */
    abstract fun onError(error: String)

    /** HTTP status of a failed reply, 0 when the request never got a reply. */
    abstract fun onFailure(code: Int)
}
