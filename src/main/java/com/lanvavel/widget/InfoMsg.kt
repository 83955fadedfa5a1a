package com.lanvavel.widget

/**
 * Mutable holder for an informational message text that KplToast posts as an EventBus event.
 */
data class InfoMsg(var msg: String)
