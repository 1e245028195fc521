/*
 * Read-only message record. Because it travels as Serializable, its nested MsgContent must
 * implement Serializable as well.
 */
package com.mellavo.weidiangg.entry;

import java.io.Serializable;

/**
 * 系统消息（weidian/getSysmsgList）；readFlag "0" 表示未读。在 Intent 里以 Serializable 传给 WebActivity 并传回。
 */
public class MsgBean implements Serializable {

    private long id;
    private String readFlag;
    private MsgContent msgContent;

    public long getId() {
        return id;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public MsgContent getMsgContent() {
        return msgContent;
    }
}
