package com.zalsafen.aipiano.ui.score.bean;

/**
 * The share page's data (lessons/app/share): the help text shown on the page, the poster image
 * and the title and description of the WeChat share.
 */
public class ShareBean {

    private String shareHelp;
    private String posterUrl;
    private String title;
    private String content;

    public String getShareHelp() {
        return shareHelp;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
