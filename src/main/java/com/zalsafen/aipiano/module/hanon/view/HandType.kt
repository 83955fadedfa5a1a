/*
 * Identifies the hand that plays a note; FallingNote picks its colour from it.
 */
package com.zalsafen.aipiano.module.hanon.view

enum class HandType { LEFT_HAND, RIGHT_HAND }
