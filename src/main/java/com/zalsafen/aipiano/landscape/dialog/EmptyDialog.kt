/*
 * Declares EmptyDialog, a class with no body and no declared supertype.
 */
package com.zalsafen.aipiano.landscape.dialog

class EmptyDialog
