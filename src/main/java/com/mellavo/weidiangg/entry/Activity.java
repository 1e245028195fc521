/*
 * An unchanging value: all three fields are set once in the constructor and are only read
 * afterwards through getters.
 */
package com.mellavo.weidiangg.entry;

/**
 * 活动中心的一项：图标资源、标题和说明（ActivityCenterActivity 本地生成，不来自服务器）。
 */
public class Activity {

    private int logo;
    private String title;
    private String content;

    public Activity(int logo, String title, String content) {
        this.logo = logo;
        this.title = title;
        this.content = content;
    }

    public int getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
