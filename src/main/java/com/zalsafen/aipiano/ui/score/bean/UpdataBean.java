/*
 * Holds update-check data: two flags, canUpdate and forceUpdate, and a nested UpdataUrl with
 * description, url and version strings, all through plain accessors. No code here links the flags
 * to each other or to whether update is present.
 */
package com.zalsafen.aipiano.ui.score.bean;

public class UpdataBean {

    private boolean canUpdate;
    private boolean forceUpdate;
    /**
     * Null until setUpdate runs, and toString then prints update=null.
     */
    private UpdataUrl update;

    public UpdataUrl getUpdate() {
        return update;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setUpdate(UpdataUrl update) {
        this.update = update;
    }

    @Override
    public String toString() {
        return "UpdataBean{" +
                "canUpdate=" + canUpdate +
                ", forceUpdate=" + forceUpdate +
                ", update=" + update +
                '}';
    }

    /**
     * An inner class: each instance keeps a hidden reference to its UpdataBean and is created
     * outside it as bean.new UpdataUrl().
     */
    public class UpdataUrl {
        private String description;
        private String url;

        private String version;

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // Prints url and version only and leaves description out.
            return "UpdataUrl{" +
                    "url='" + url + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }
}
