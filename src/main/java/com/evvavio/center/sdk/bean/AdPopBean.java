/*
 * Holder for one pop-up ad: id, title, link and title icon. AdDao writes and reads it as a row of
 * the ad table, and ADPopwindowDialog shows its title and opens its link.
 */
package com.evvavio.center.sdk.bean;

public class AdPopBean {
    public String id;
    private String title;
    private String url;
    private String titleIcon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }
}
