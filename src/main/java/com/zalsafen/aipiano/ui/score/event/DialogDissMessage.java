/*
 * Declares an empty class with no fields or methods, so only its type can tell it apart.
 */
package com.zalsafen.aipiano.ui.score.event;

public class DialogDissMessage {
}
