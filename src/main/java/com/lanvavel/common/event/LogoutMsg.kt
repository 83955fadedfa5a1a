/*
 * Wraps one mutable Int code, with data-class equals, hashCode and copy.
 */
package com.lanvavel.common.event

data class LogoutMsg(var code: Int) {
}
