/*
 * Exposes the socket connection through one object, and every method forwards directly to
 * WebSocketManager. Host, user and device ids are read from WebSocketManager, and observers
 * register there, so this object holds no state of its own.
 */
package com.lanvavel.net.socket

object SocketClient {

    fun initSocket(host: String, userId: String, deviceId: String) {
        WebSocketManager.initSocket(host, userId, deviceId)
    }

    fun getHost(): String = WebSocketManager.getHost()

    fun getUserId(): String = WebSocketManager.userId

    fun getDeviceId(): String = WebSocketManager.deviceId

    fun close() {
        WebSocketManager.close()
    }

    fun sendMessage(msg: String) {
        WebSocketManager.sendMessage(msg)
    }

    fun registerObserver(obs: SocketListener.MessageObserver) {
        WebSocketManager.register(obs)
    }

    fun unRegisterObserver(obs: SocketListener.MessageObserver) {
        WebSocketManager.remove(obs)
    }
}
