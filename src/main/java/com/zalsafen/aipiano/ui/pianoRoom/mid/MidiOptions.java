package com.zalsafen.aipiano.ui.pianoRoom.mid;

import android.graphics.Color;

import com.google.gson.Gson;

/**
 * Playback and display settings of one MIDI file: which tracks sound, and the sheet settings the
 * rooms keep with it (vertical scrolling, the two shade colours of played notes).
 */
public class MidiOptions {

    /**
     * One entry per track of the file; true when the track is played.
     */
    public boolean[] tracks;
    public boolean scrollVert;
    public int shade1Color = Color.rgb(210, 205, 220);
    public int shade2Color = Color.rgb(150, 200, 220);

    public MidiOptions(MidiFile midiFile) {
        tracks = new boolean[midiFile.getTrackCount()];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = true;
        }
    }

    /**
     * Options saved as JSON, or null for null or unreadable text.
     */
    public static MidiOptions fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, MidiOptions.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Takes the saved settings; the saved track choice only when it was made for as many tracks.
     */
    public void merge(MidiOptions saved) {
        if (saved.tracks != null && saved.tracks.length == tracks.length) {
            tracks = saved.tracks.clone();
        }
        scrollVert = saved.scrollVert;
        shade1Color = saved.shade1Color;
        shade2Color = saved.shade2Color;
    }
}
