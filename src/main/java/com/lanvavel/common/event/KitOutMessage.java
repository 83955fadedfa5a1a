/*
 * Holds no data: only its type marks the event, so receivers can tell it apart by class alone.
 */
package com.lanvavel.common.event;

public class KitOutMessage {

    public KitOutMessage() {
    }
}
