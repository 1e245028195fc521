/*
 * Read-only title, image address and send date, kept as raw strings. It implements Serializable so
 * an enclosing MsgBean can be serialized along with it.
 */
package com.mellavo.weidiangg.entry;

import java.io.Serializable;

/**
 * 系统消息的内容（MsgBean 里的 msgContent）。
 */
public class MsgContent implements Serializable {

    private String title;
    private String image;
    private String sendDate;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSendDate() {
        return sendDate;
    }
}
