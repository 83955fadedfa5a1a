/*
 * Holds a list of mark items, each a flat record of string and integer fields for one mark's ids,
 * position, size, type and text. The outer bean only wraps and prints the list. Each ItemBean
 * carries its own getters, setters and toString, so printing the outer bean also prints every item
 * through the list's toString. Nothing here parses or checks a field, so coordinates and sizes
 * stay as text.
 */
package com.zalsafen.aipiano.bean;

import java.util.List;

public class MarkDataBean {

    /**
     * startId : 37baac04-b137-4244-a7b1-45142cdf8937
     * endId :
     * startX : 10px
     * startY : 0
     * width :
     * height :
     * posX : 10px
     * posY : 0
     * description :
     * type : start   //start(起始) middle(中间) end(结尾)
     * text : 十
     * markId : 4e082a44-166f-42a1-949f-487566c2c909
     * groupId : 30
     * noteId : 37baac04-b137-4244-a7b1-45142cdf8937
     */

    private List<ItemBean> markData;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean. It
     * is null until setMarkData is called.
     */
    public List<ItemBean> getMarkData() {
        return markData;
    }

    public void setMarkData(List<ItemBean> markData) {
        this.markData = markData;
    }

    /**
     * The list's own toString calls ItemBean.toString for each element. A null list prints as
     * "markData=null".
     */
    @Override
    public String toString() {
        return "MarkDataBean{" +
                "markData=" + markData +
                '}';
    }

    /**
     * This is an inner class, not a static one, so every ItemBean instance holds a reference to an
     * enclosing MarkDataBean instance.
     */
    public class ItemBean {
        private String startId;
        private String endId;
        /**
         * Coordinates and sizes are kept as raw strings, so a value such as "10px" keeps its unit
         * suffix. Any caller that needs a number must parse it.
         */
        private String startX;
        private String startY;
        private String width;
        private String height;
        private String description;
        /**
         * Any string is accepted; nothing here limits it to the values listed above.
         */
        private String type;
        private String markId;
        /**
         * Only id and groupId are not strings. As ints they default to 0 when never set, and that
         * can't be told apart from a real 0.
         */
        private int id;
        private int groupId;
        private String noteId;
        private String posX;
        private String posY;
        private String text;

        public String getDescription() {
            return description;
        }

        public String getEndId() {
            return endId;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public String getMarkId() {
            return markId;
        }

        public String getNoteId() {
            return noteId;
        }

        public String getPosX() {
            return posX;
        }

        public String getPosY() {
            return posY;
        }

        public String getStartId() {
            return startId;
        }

        public String getStartX() {
            return startX;
        }

        public String getStartY() {
            return startY;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getWidth() {
            return width;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndId(String endId) {
            this.endId = endId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMarkId(String markId) {
            this.markId = markId;
        }

        public void setNoteId(String noteId) {
            this.noteId = noteId;
        }

        public void setPosX(String posX) {
            this.posX = posX;
        }

        public void setPosY(String posY) {
            this.posY = posY;
        }

        public void setStartId(String startId) {
            this.startId = startId;
        }

        public void setStartX(String startX) {
            this.startX = startX;
        }

        public void setStartY(String startY) {
            this.startY = startY;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        /**
         * Every string field is quoted but the two ints are not. A null string therefore shows as
         * the text null inside quotes, e.g. endId='null'.
         */
        @Override
        public String toString() {
            return "ItemBean{" +
                    "startId='" + startId + '\'' +
                    ", endId='" + endId + '\'' +
                    ", startX='" + startX + '\'' +
                    ", startY='" + startY + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    ", description='" + description + '\'' +
                    ", type='" + type + '\'' +
                    ", markId='" + markId + '\'' +
                    ", id=" + id +
                    ", groupId=" + groupId +
                    ", noteId='" + noteId + '\'' +
                    ", posX='" + posX + '\'' +
                    ", posY='" + posY + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

}
