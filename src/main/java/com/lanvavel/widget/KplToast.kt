/*
 * Posts message text as InfoMsg events on the default EventBus, but only when some subscriber is
 * registered for InfoMsg, so messages with no listener are dropped.
 */
package com.lanvavel.widget

import org.greenrobot.eventbus.EventBus

object KplToast {

    fun postError(msg: String) {
        if (EventBus.getDefault().hasSubscriberForEvent(InfoMsg::class.java)) {
            EventBus.getDefault().post(InfoMsg(msg))
        }

    }

    fun postInfo(msg: String) {
        if (EventBus.getDefault().hasSubscriberForEvent(InfoMsg::class.java)) {
            EventBus.getDefault().post(InfoMsg(msg))
        }
    }
}
