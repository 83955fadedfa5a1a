/*
 * Filters socket messages with a plain substring test on groupId and passes only the matches to
 * onMessage.
 */
package com.lanvavel.net.socket

interface GroupMessageObserver : SocketListener.MessageObserver {
    val groupId: String

    override fun onNewMessage(msg: String) {
        if (msg.contains(groupId)) {
            onMessage(msg)
        }
    }

    fun onMessage(msg: String)
}
