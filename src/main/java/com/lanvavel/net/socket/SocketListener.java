/*
 * Observer-pattern pair: a MessageObservable registers and removes MessageObservers and sends text
 * or ByteString messages; observers receive text and may throw JSONException.
 */
package com.lanvavel.net.socket;

import okio.ByteString;

import org.json.JSONException;

public class SocketListener {
    public interface MessageObservable {
        void register(MessageObserver observer);
        void remove(MessageObserver observer);
        void sendMessage(String message);
        void sendMessage(ByteString bytes);
    }

    public interface MessageObserver {
        void onNewMessage(String message) throws JSONException;
    }
}
