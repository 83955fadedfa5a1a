/*
 * Holds a chapter's section range bounds and its named sections, each with a list of integer
 * measures.
 */
package com.zalsafen.aipiano.module.adventure.bean;

import java.util.List;

public class ChapterBean {
    public int sectionRangeStart;
    public int sectionRangeEnd;
    public List<Section> sectionList;

    public static class Section {
        public String name;
        public List<Integer> measureList;
    }
}
