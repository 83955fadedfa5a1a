/*
 * Declares an empty class named Weiget with no members.
 */
package com.zalsafen.aipiano.module.weiget

class Weiget
