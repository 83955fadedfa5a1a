/*
 * Models a parsed score as one mutable object. Top-level values such as title, tempo, key and time
 * signature sit beside lists of notes, parts, measures, beams, segments and sentences. Each nested
 * type is a plain getter/setter holder. Lists are stored and returned by reference and stay null
 * until a setter runs, so readers must handle null. Fields that name other records, such as a
 * SentenceBean's start_note_id and end_note_id or a NoteBean's measure and segment, are plain
 * ints, and nothing here checks them against the lists. NoteBean and PartBean are inner classes
 * that need an enclosing ScoreBean instance; the other nested types are static.
 */
package com.lanvavel.aliyun.bean;

import java.util.ArrayList;

public class ScoreBean {
    /**
     * The list setters keep the given list itself, not a copy, so later changes to that list show
     * through the getters.
     */
    private ArrayList<BeamBean> beamListNew;
    private String composer;
    private int duration;
    private int fileVersion;
    private int hands;
    private int keysig;
    private ArrayList<MeasureBean> measureListNew;
    /**
     * The measures count is separate from measureListNew; neither updates the other, so the count
     * and the list size can disagree.
     */
    private int measures;
    private ArrayList<NoteBean> notes;
    private ArrayList<PartBean> parts;
    private String poet;
    private ArrayList<SegmentBean> segmentList;
    private ArrayList<SentenceBean> sentences;
    private int tempo;
    private String tempoText;
    /**
     * timesig is a String, while each MeasureBean and SegmentBean carries its own numerator and
     * denominator ints; nothing derives one from the other.
     */
    private String timesig;
    private String title;

    /**
     * Static nested, so it can be built without a ScoreBean. It has no toString of its own, so
     * when ScoreBean.toString prints beamListNew, each entry shows as Object's default
     * class-name-and-hash text.
     */
    public static class BeamBean {
        private String mId;
        private int lastSvgID;
        private ArrayList<Integer> svgIDs;

        /**
         * Parameter order is mId, svgIDs, lastSvgID. The list is stored as given, not copied, and
         * lastSvgID is not checked against it, so it need not equal the list's final element.
         */
        public BeamBean(String mId, ArrayList<Integer> svgIDs, int lastSvgID) {
            this.mId = mId;
            this.svgIDs = svgIDs;
            this.lastSvgID = lastSvgID;
        }

        public int getLastSvgID() {
            return this.lastSvgID;
        }

        public ArrayList<Integer> getSvgIDs() {
            return this.svgIDs;
        }

        /**
         * The accessor names getmId and setmId keep the field's lowercase m; JavaBeans
         * introspection derives the property name "mId" from them.
         */
        public String getmId() {
            return this.mId;
        }

        public void setLastSvgID(int lastSvgID) {
            this.lastSvgID = lastSvgID;
        }

        public void setSvgIDs(ArrayList<Integer> svgIDs) {
            this.svgIDs = svgIDs;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }
    }

    /**
     * Inner (non-static) class: every NoteBean carries a hidden reference to a ScoreBean and must
     * be created through one, as in score.new NoteBean(). A bare new NoteBean() outside ScoreBean
     * does not compile.
     */
    public class NoteBean {
        private int clef;
        /**
         * duration and onset are floats, unlike the int fields around them, so fractional values
         * such as 0.5 are kept exactly.
         */
        private float duration;
        private int extra;
        private int fingering;
        private int hand;
        private int id;
        private int keysig;
        private int measure;
        private int measure_denominator;
        private int measure_numerator;
        private int measure_tempo;
        private String name;
        private float onset;
        private int pitch;
        /**
         * PositionBean is declared elsewhere; this class only stores the reference and prints it.
         */
        private PositionBean positionBean;
        private int prompt;
        private int repeat_count;
        private int repeat_flag;
        private int repeat_idx;
        private int section_idx;
        /**
         * segment and segmentBean are independent fields: setting one never updates the other, so
         * code that relies on both must set them together.
         */
        private int segment;
        private SegmentBean segmentBean;
        private int svg;
        private int tempo;
        private int velocity;

        public NoteBean() {
        }

        public int getClef() {
            return this.clef;
        }

        public float getDuration() {
            return this.duration;
        }

        public int getExtra() {
            return this.extra;
        }

        public int getFingering() {
            return this.fingering;
        }

        public int getHand() {
            return this.hand;
        }

        public int getId() {
            return this.id;
        }

        public int getKeysig() {
            return this.keysig;
        }

        public int getMeasure() {
            return this.measure;
        }

        public int getMeasure_denominator() {
            return this.measure_denominator;
        }

        public int getMeasure_numerator() {
            return this.measure_numerator;
        }

        public int getMeasure_tempo() {
            return this.measure_tempo;
        }

        public String getName() {
            return this.name;
        }

        public float getOnset() {
            return this.onset;
        }

        public int getPitch() {
            return this.pitch;
        }

        public PositionBean getPositionBean() {
            return this.positionBean;
        }

        public int getPrompt() {
            return this.prompt;
        }

        public int getRepeat_count() {
            return this.repeat_count;
        }

        public int getRepeat_flag() {
            return this.repeat_flag;
        }

        public int getRepeat_idx() {
            return this.repeat_idx;
        }

        public int getSection_idx() {
            return this.section_idx;
        }

        public int getSegment() {
            return this.segment;
        }

        public SegmentBean getSegmentBean() {
            return this.segmentBean;
        }

        public int getSvg() {
            return this.svg;
        }

        public int getTempo() {
            return this.tempo;
        }

        public int getVelocity() {
            return this.velocity;
        }

        public void setClef(int clef) {
            this.clef = clef;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setExtra(int extra) {
            this.extra = extra;
        }

        public void setFingering(int fingering) {
            this.fingering = fingering;
        }

        public void setHand(int hand) {
            this.hand = hand;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKeysig(int keysig) {
            this.keysig = keysig;
        }

        public void setMeasure(int measure) {
            this.measure = measure;
        }

        public void setMeasure_denominator(int measure_denominator) {
            this.measure_denominator = measure_denominator;
        }

        public void setMeasure_numerator(int measure_numerator) {
            this.measure_numerator = measure_numerator;
        }

        public void setMeasure_tempo(int measure_tempo) {
            this.measure_tempo = measure_tempo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnset(float onset) {
            this.onset = onset;
        }

        public void setPitch(int pitch) {
            this.pitch = pitch;
        }

        public void setPositionBean(PositionBean positionBean) {
            this.positionBean = positionBean;
        }

        public void setPrompt(int prompt) {
            this.prompt = prompt;
        }

        public void setRepeat_count(int repeat_count) {
            this.repeat_count = repeat_count;
        }

        public void setRepeat_flag(int repeat_flag) {
            this.repeat_flag = repeat_flag;
        }

        public void setRepeat_idx(int repeat_idx) {
            this.repeat_idx = repeat_idx;
        }

        public void setSection_idx(int section_idx) {
            this.section_idx = section_idx;
        }

        public void setSegment(int segment) {
            this.segment = segment;
        }

        public void setSegmentBean(SegmentBean segmentBean) {
            this.segmentBean = segmentBean;
        }

        public void setSvg(int svg) {
            this.svg = svg;
        }

        public void setTempo(int tempo) {
            this.tempo = tempo;
        }

        public void setVelocity(int velocity) {
            this.velocity = velocity;
        }

        /**
         * Lists all twenty-five fields. segmentBean and positionBean are printed through their own
         * toString, or as null when unset, so one note's text can span several nested records.
         */
        public String toString() {
            return "NoteBean{duration=" + this.duration + ", hand=" + this.hand + ", id=" + this.id + ", measure=" + this.measure + ", name='" + this.name + '\'' + ", onset=" + this.onset + ", pitch=" + this.pitch + ", repeat_count=" + this.repeat_count + ", repeat_flag=" + this.repeat_flag + ", repeat_idx=" + this.repeat_idx + ", section_idx=" + this.section_idx + ", svg=" + this.svg + ", tempo=" + this.tempo + ", velocity=" + this.velocity + ", keysig=" + this.keysig + ", clef=" + this.clef + ", segment=" + this.segment + ", prompt=" + this.prompt + ", segmentBean=" + this.segmentBean + ", positionBean=" + this.positionBean + ", measure_denominator=" + this.measure_denominator + ", measure_numerator=" + this.measure_numerator + ", measure_tempo=" + this.measure_tempo + ", extra=" + this.extra + ", fingering=" + this.fingering + '}';
        }
    }

    /**
     * Static nested, so instances stand alone without a ScoreBean.
     */
    public static class SegmentBean {
        private int denominator;
        private int measure;
        private int numerator;
        private int segment;

        /**
         * Parameters come as denominator, numerator, segment, measure, not in field order. new
         * SegmentBean(4, 3, 2, 7) sets denominator 4, numerator 3, segment 2 and measure 7, and
         * toString then prints SegmentBean{denominator=4, numerator=3, segment=2, measure=7}.
         * Swapping the first two arguments silently flips the fraction, because both are ints.
         */
        public SegmentBean(int denominator, int numerator, int segment, int measure) {
            this.denominator = denominator;
            this.numerator = numerator;
            this.segment = segment;
            this.measure = measure;
        }

        public int getDenominator() {
            return this.denominator;
        }

        public int getMeasure() {
            return this.measure;
        }

        public int getNumerator() {
            return this.numerator;
        }

        public int getSegment() {
            return this.segment;
        }

        public void setDenominator(int denominator) {
            this.denominator = denominator;
        }

        public void setMeasure(int measure) {
            this.measure = measure;
        }

        public void setNumerator(int numerator) {
            this.numerator = numerator;
        }

        public void setSegment(int segment) {
            this.segment = segment;
        }

        public String toString() {
            return "SegmentBean{denominator=" + this.denominator + ", numerator=" + this.numerator + ", segment=" + this.segment + ", measure=" + this.measure + '}';
        }
    }

    /**
     * Static nested, so it can be built without a ScoreBean.
     */
    public static class MeasureBean {
        private int denominator;
        private int numerator;
        private int section;
        private int tempo;

        /**
         * The order here is section, denominator, numerator, tempo. new MeasureBean(1, 4, 3, 120)
         * gives section=1, denominator=4, numerator=3 and tempo=120. No value is checked, so a
         * zero denominator is stored as is.
         */
        public MeasureBean(int section, int denominator, int numerator, int tempo) {
            this.section = section;
            this.denominator = denominator;
            this.numerator = numerator;
            this.tempo = tempo;
        }

        public int getDenominator() {
            return this.denominator;
        }

        public int getNumerator() {
            return this.numerator;
        }

        public int getSection() {
            return this.section;
        }

        public int getTempo() {
            return this.tempo;
        }

        public void setDenominator(int denominator) {
            this.denominator = denominator;
        }

        public void setNumerator(int numerator) {
            this.numerator = numerator;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public void setTempo(int tempo) {
            this.tempo = tempo;
        }

        public String toString() {
            return "MeasureBean{section=" + this.section + ", denominator=" + this.denominator + ", numerator=" + this.numerator + ", tempo=" + this.tempo + '}';
        }
    }

    /**
     * Has only the default constructor, so all five ints start at 0 until setters fill them.
     */
    public static class SentenceBean {
        private int clause;
        private int end_note_id;
        private int hand;
        private int idx;
        private int start_note_id;

        public int getClause() {
            return this.clause;
        }

        public int getEnd_note_id() {
            return this.end_note_id;
        }

        public int getHand() {
            return this.hand;
        }

        public int getIdx() {
            return this.idx;
        }

        public int getStart_note_id() {
            return this.start_note_id;
        }

        public void setClause(int clause) {
            this.clause = clause;
        }

        public void setEnd_note_id(int end_note_id) {
            this.end_note_id = end_note_id;
        }

        public void setHand(int hand) {
            this.hand = hand;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public void setStart_note_id(int start_note_id) {
            this.start_note_id = start_note_id;
        }

        /**
         * Prints all five fields, with hand last even though it is declared third.
         */
        public String toString() {
            return "SentenceBean{clause=" + this.clause + ", end_note_id=" + this.end_note_id + ", idx=" + this.idx + ", start_note_id=" + this.start_note_id + ", hand=" + this.hand + '}';
        }
    }

    public ArrayList<BeamBean> getBeamListNew() {
        return this.beamListNew;
    }

    public String getComposer() {
        return this.composer;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getFileVersion() {
        return this.fileVersion;
    }

    public int getHands() {
        return this.hands;
    }

    public int getKeysig() {
        return this.keysig;
    }

    public ArrayList<MeasureBean> getMeasureListNew() {
        return this.measureListNew;
    }

    public int getMeasures() {
        return this.measures;
    }

    /**
     * Returns the live list, so adding or removing notes through it changes this score directly.
     */
    public ArrayList<NoteBean> getNotes() {
        return this.notes;
    }

    public ArrayList<PartBean> getParts() {
        return this.parts;
    }

    public String getPoet() {
        return this.poet;
    }

    public ArrayList<SegmentBean> getSegmentList() {
        return this.segmentList;
    }

    public ArrayList<SentenceBean> getSentences() {
        return this.sentences;
    }

    public int getTempo() {
        return this.tempo;
    }

    public String getTempoText() {
        return this.tempoText;
    }

    public String getTimesig() {
        return this.timesig;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBeamListNew(ArrayList<BeamBean> beamListNew) {
        this.beamListNew = beamListNew;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setHands(int hands) {
        this.hands = hands;
    }

    public void setKeysig(int keysig) {
        this.keysig = keysig;
    }

    public void setMeasureListNew(ArrayList<MeasureBean> measureListNew) {
        this.measureListNew = measureListNew;
    }

    public void setMeasures(int measures) {
        this.measures = measures;
    }

    public void setNotes(ArrayList<NoteBean> notes) {
        this.notes = notes;
    }

    public void setParts(ArrayList<PartBean> parts) {
        this.parts = parts;
    }

    public void setPoet(String poet) {
        this.poet = poet;
    }

    public void setSegmentList(ArrayList<SegmentBean> segmentList) {
        this.segmentList = segmentList;
    }

    public void setSentences(ArrayList<SentenceBean> sentences) {
        this.sentences = sentences;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }

    public void setTempoText(String tempoText) {
        this.tempoText = tempoText;
    }

    public void setTimesig(String timesig) {
        this.timesig = timesig;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints sixteen of the seventeen fields; hands is left out. Each list is expanded through its
     * elements' toString, so notes with their nested segmentBean and positionBean can make the
     * text very long for a full score. Beam entries fall back to Object's default text.
     */
    public String toString() {
        return "ScoreBean{sentences=" + this.sentences + ", composer='" + this.composer + '\'' + ", duration=" + this.duration + ", fileVersion=" + this.fileVersion + ", keysig=" + this.keysig + ", measures=" + this.measures + ", notes=" + this.notes + ", parts=" + this.parts + ", measureListNew=" + this.measureListNew + ", beamListNew=" + this.beamListNew + ", segmentList=" + this.segmentList + ", poet='" + this.poet + '\'' + ", tempo=" + this.tempo + ", tempoText='" + this.tempoText + '\'' + ", timesig='" + this.timesig + '\'' + ", title='" + this.title + '\'' + '}';
    }

    /**
     * Inner class like NoteBean, so it can only be created through an enclosing ScoreBean, as in
     * score.new PartBean().
     */
    public class PartBean {
        private String instrumentId;
        private String name;
        /**
         * program is an int while instrumentId and name are strings; none of them is validated or
         * checked for range.
         */
        private int program;

        public PartBean() {
        }

        public String getInstrumentId() {
            return this.instrumentId;
        }

        public String getName() {
            return this.name;
        }

        public int getProgram() {
            return this.program;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProgram(int program) {
            this.program = program;
        }

        public String toString() {
            return "PartBean{instrumentId='" + this.instrumentId + '\'' + ", name='" + this.name + '\'' + ", program=" + this.program + '}';
        }
    }
}
