package com.zalsafen.aipiano.ui.pianoRoom.mid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A Standard MIDI File (format 0 or 1) read into its notes with times in milliseconds. Tempo
 * changes (FF 51) from every track form the tempo map (120 BPM until the first); SMPTE divisions
 * are honoured. A note runs from its note-on to the matching note-off (or note-on with velocity
 * 0) on the same channel and pitch, or to the end of its track. Running status is understood;
 * other channel, meta and sysex events are skipped. A file cut short keeps what was read before
 * the cut; data not starting with an MThd header throws MidiFileException.
 */
public class MidiFile {

    /**
     * One sounding note.
     */
    public static final class Note {
        public final int track;
        public final int channel;
        public final int pitch;
        public final int velocity;
        public final long startMs;
        public final long durationMs;

        Note(int track, int channel, int pitch, int velocity, long startMs, long durationMs) {
            this.track = track;
            this.channel = channel;
            this.pitch = pitch;
            this.velocity = velocity;
            this.startMs = startMs;
            this.durationMs = durationMs;
        }
    }

    private final String fileName;
    private final byte[] data;
    private int trackCount;
    private final ArrayList<Note> notes = new ArrayList<>();
    private final ArrayList<long[]> tempos = new ArrayList<>();
    private final ArrayList<long[]> rawNotes = new ArrayList<>();
    private int ticksPerQuarter = 480;
    private double smpteMsPerTick;

    public MidiFile(byte[] data, String fileName) {
        this.data = data;
        this.fileName = fileName;
        if (data == null || data.length < 14 || data[0] != 'M' || data[1] != 'T' || data[2] != 'h' || data[3] != 'd') {
            throw new MidiFileException(fileName + ": not a MIDI file");
        }
        long headerLength = Math.min(Math.max(u32(4), 6), data.length);
        int division = u16(12);
        if ((division & 0x8000) != 0) {
            int framesPerSecond = -(byte) (division >> 8);
            smpteMsPerTick = 1000.0 / (framesPerSecond * (division & 0xff));
        } else if (division > 0) {
            ticksPerQuarter = division;
        }
        int pos = 8 + (int) headerLength;
        while (pos + 8 <= data.length) {
            long length = u32(pos + 4);
            int start = pos + 8;
            int end = (int) Math.min(data.length, start + length);
            if (data[pos] == 'M' && data[pos + 1] == 'T' && data[pos + 2] == 'r' && data[pos + 3] == 'k') {
                readTrack(trackCount++, start, end);
            }
            pos = end;
        }
        Collections.sort(tempos, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(a[0], b[0]);
            }
        });
        for (long[] n : rawNotes) {
            long startMs = toMs(n[4]);
            notes.add(new Note((int) n[0], (int) n[1], (int) n[2], (int) n[3], startMs, toMs(n[5]) - startMs));
        }
        rawNotes.clear();
        Collections.sort(notes, new Comparator<Note>() {
            @Override
            public int compare(Note a, Note b) {
                return Long.compare(a.startMs, b.startMs);
            }
        });
    }

    /**
     * Number of MTrk chunks, including tracks without notes (e.g. a tempo track).
     */
    public int getTrackCount() {
        return trackCount;
    }

    /**
     * All notes, ordered by start time.
     */
    public List<Note> getNotes() {
        return notes;
    }

    /**
     * Indexes of the tracks that hold notes, in file order.
     */
    public List<Integer> getNoteTracks() {
        ArrayList<Integer> list = new ArrayList<>();
        for (Note n : notes) {
            if (!list.contains(n.track)) {
                list.add(n.track);
            }
        }
        Collections.sort(list);
        return list;
    }

    private void readTrack(int track, int p, int end) {
        long tick = 0;
        int running = 0;
        // open note-ons per channel * 128 + pitch: {start tick, velocity}, first in first out
        ArrayList<ArrayList<long[]>> open = new ArrayList<>(16 * 128);
        for (int i = 0; i < 16 * 128; i++) {
            open.add(null);
        }
        try {
            while (p < end) {
                long[] delta = vlq(p, end);
                tick += delta[0];
                p = (int) delta[1];
                int status = data[p] & 0xff;
                if (status < 0x80) {
                    if (running == 0) {
                        break;
                    }
                    status = running;
                } else {
                    p++;
                    if (status < 0xf0) {
                        running = status;
                    }
                }
                if (status == 0xff) {
                    int type = data[p++] & 0xff;
                    long[] len = vlq(p, end);
                    p = (int) len[1];
                    if (type == 0x51 && len[0] >= 3) {
                        tempos.add(new long[]{tick, ((data[p] & 0xff) << 16) | ((data[p + 1] & 0xff) << 8) | (data[p + 2] & 0xff)});
                    }
                    p += (int) len[0];
                    if (type == 0x2f) {
                        break;
                    }
                } else if (status == 0xf0 || status == 0xf7) {
                    long[] len = vlq(p, end);
                    p = (int) len[1] + (int) len[0];
                } else {
                    int kind = status & 0xf0;
                    int channel = status & 0x0f;
                    if (kind == 0xc0 || kind == 0xd0) {
                        p += 1;
                    } else {
                        if (p + 1 >= end) {
                            break;
                        }
                        int pitch = data[p] & 0x7f;
                        int velocity = data[p + 1] & 0x7f;
                        p += 2;
                        int key = channel * 128 + pitch;
                        if (kind == 0x90 && velocity > 0) {
                            if (open.get(key) == null) {
                                open.set(key, new ArrayList<long[]>());
                            }
                            open.get(key).add(new long[]{tick, velocity});
                        } else if ((kind == 0x80 || kind == 0x90) && open.get(key) != null && !open.get(key).isEmpty()) {
                            long[] on = open.get(key).remove(0);
                            rawNotes.add(new long[]{track, channel, pitch, on[1], on[0], tick});
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException cut) {
            // the track ends early: keep what was read
        }
        for (int key = 0; key < open.size(); key++) {
            if (open.get(key) != null) {
                for (long[] on : open.get(key)) {
                    rawNotes.add(new long[]{track, key / 128, key % 128, on[1], on[0], tick});
                }
            }
        }
    }

    /**
     * Milliseconds from the start at this tick, following the tempo map.
     */
    private long toMs(long tick) {
        if (smpteMsPerTick > 0) {
            return Math.round(tick * smpteMsPerTick);
        }
        double ms = 0;
        long lastTick = 0;
        long usPerQuarter = 500000;
        for (long[] tempo : tempos) {
            if (tempo[0] >= tick) {
                break;
            }
            ms += (tempo[0] - lastTick) * usPerQuarter / 1000.0 / ticksPerQuarter;
            lastTick = tempo[0];
            usPerQuarter = tempo[1];
        }
        ms += (tick - lastTick) * usPerQuarter / 1000.0 / ticksPerQuarter;
        return Math.round(ms);
    }

    /**
     * Variable-length quantity at p: {value, position after it}.
     */
    private long[] vlq(int p, int end) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            if (p >= end) {
                throw new ArrayIndexOutOfBoundsException(p);
            }
            int b = data[p++] & 0xff;
            value = (value << 7) | (b & 0x7f);
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return new long[]{value, p};
    }

    private long u32(int p) {
        return ((long) (data[p] & 0xff) << 24) | ((data[p + 1] & 0xff) << 16) | ((data[p + 2] & 0xff) << 8) | (data[p + 3] & 0xff);
    }

    private int u16(int p) {
        return ((data[p] & 0xff) << 8) | (data[p + 1] & 0xff);
    }

    @Override
    public String toString() {
        return fileName + ": " + trackCount + " tracks, " + notes.size() + " notes";
    }
}
