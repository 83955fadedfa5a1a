/*
 * Holds string constants for socket messages; as const values they are inlined wherever used.
 */
package com.lanvavel.net.socket

object PKMsgEvent {
    const val data: String = "data"
    const val funName: String = "funName"
    const val matchSuccessMsg: String = "matchSuccess"
    const val gameEndMsg: String = "gameEnd"
    const val slotClickMsg: String = "slotClick"

}
