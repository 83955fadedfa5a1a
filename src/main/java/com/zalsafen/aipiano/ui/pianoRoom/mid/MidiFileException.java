package com.zalsafen.aipiano.ui.pianoRoom.mid;

/**
 * MIDI data that cannot be read or is not a Standard MIDI File. Unchecked, so the rooms catch it
 * only where they can do something about it.
 */
public class MidiFileException extends RuntimeException {

    public MidiFileException(String message) {
        super(message);
    }

    public MidiFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
