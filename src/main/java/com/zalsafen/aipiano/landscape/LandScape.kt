/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.zalsafen.aipiano.landscape

class LandScape
