/*
 * Holds two lists of PhoneBean entries, all codes and hot codes, where each entry has a code, name
 * and prefix string. The bean and its entries are Serializable and give toString output for
 * logging.
 */
package com.zalsafen.aipiano.ui.score.bean;

import java.io.Serializable;
import java.util.List;

public class InternalPhoneBean implements Serializable {

    /**
     * Public, so code may read or replace it directly as well as through getAll and setAll, and
     * both routes touch the same reference.
     */
    public List<PhoneBean> allAreaCodes;

    public List<PhoneBean> hotAreaCodes;


    public List<PhoneBean> getAll() {
        return allAreaCodes;
    }

    public List<PhoneBean> getHots() {
        return hotAreaCodes;
    }

    public void setAll(List<PhoneBean> categories) {
        this.allAreaCodes = categories;
    }

    public void setHots(List<PhoneBean> categories) {
        this.hotAreaCodes = categories;
    }

    @Override
    public String toString() {
        return "InternalPhoneBean{" +
                "hotAreaCodes=" + hotAreaCodes +
                ", allAreaCodes=" + allAreaCodes +
                '}';
    }

    /**
     * An inner class implementing Serializable: each entry holds a hidden reference to its
     * InternalPhoneBean, so serializing one entry also writes the enclosing bean and both of its
     * lists.
     */
    public class PhoneBean implements Serializable {
        public String code;

        public String name;

        public String prefix;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public String toString() {
            return "PhoneBean{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", prefix='" + prefix + '\'' +
                    '}';
        }
    }

}
