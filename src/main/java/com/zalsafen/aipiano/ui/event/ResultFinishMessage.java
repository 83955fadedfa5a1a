/*
 * Declares an empty class, so its instances carry no data.
 */
package com.zalsafen.aipiano.ui.event;

public class ResultFinishMessage {
}
