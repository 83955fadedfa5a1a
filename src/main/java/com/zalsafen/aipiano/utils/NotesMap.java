/*
 * Maps note numbers 1 to 35 to raw audio resource IDs, filling a static map lazily on the first
 * lookup and reusing it afterwards.
 */
package com.zalsafen.aipiano.utils;

import com.zalsafen.aipiano.pxl.R;

import java.util.HashMap;

public class NotesMap {

    private static HashMap<Integer, Integer> noteTipsMap = new HashMap<>();

    /**
     * Returns the resource for a note; a number outside 1 to 35 gets null from the map, and
     * unboxing that to int throws NullPointerException.
     */
    public static int getNoteRaw(int note) {
        // An empty map means it has not been filled yet.
        if (noteTipsMap == null || noteTipsMap.size() == 0) {
            initNoteTips();
        }

        return noteTipsMap.get(note);
    }

    /**
     * Clears the map first so that each fill starts from nothing; key n maps to note_audio_n.
     */
    private static void initNoteTips() {
        noteTipsMap.clear();
        noteTipsMap.put(1, R.raw.note_audio_1);
        noteTipsMap.put(2, R.raw.note_audio_2);
        noteTipsMap.put(3, R.raw.note_audio_3);
        noteTipsMap.put(4, R.raw.note_audio_4);
        noteTipsMap.put(5, R.raw.note_audio_5);
        noteTipsMap.put(6, R.raw.note_audio_6);
        noteTipsMap.put(7, R.raw.note_audio_7);
        noteTipsMap.put(8, R.raw.note_audio_8);
        noteTipsMap.put(9, R.raw.note_audio_9);
        noteTipsMap.put(10, R.raw.note_audio_10);
        noteTipsMap.put(11, R.raw.note_audio_11);
        noteTipsMap.put(12, R.raw.note_audio_12);
        noteTipsMap.put(13, R.raw.note_audio_13);
        noteTipsMap.put(14, R.raw.note_audio_14);
        noteTipsMap.put(15, R.raw.note_audio_15);
        noteTipsMap.put(16, R.raw.note_audio_16);
        noteTipsMap.put(17, R.raw.note_audio_17);
        noteTipsMap.put(18, R.raw.note_audio_18);
        noteTipsMap.put(19, R.raw.note_audio_19);
        noteTipsMap.put(20, R.raw.note_audio_20);
        noteTipsMap.put(21, R.raw.note_audio_21);
        noteTipsMap.put(22, R.raw.note_audio_22);
        noteTipsMap.put(23, R.raw.note_audio_23);
        noteTipsMap.put(24, R.raw.note_audio_24);
        noteTipsMap.put(25, R.raw.note_audio_25);
        noteTipsMap.put(26, R.raw.note_audio_26);
        noteTipsMap.put(27, R.raw.note_audio_27);
        noteTipsMap.put(28, R.raw.note_audio_28);
        noteTipsMap.put(29, R.raw.note_audio_29);
        noteTipsMap.put(30, R.raw.note_audio_30);
        noteTipsMap.put(31, R.raw.note_audio_31);
        noteTipsMap.put(32, R.raw.note_audio_32);
        noteTipsMap.put(33, R.raw.note_audio_33);
        noteTipsMap.put(34, R.raw.note_audio_34);
        noteTipsMap.put(35, R.raw.note_audio_35);
    }


}
