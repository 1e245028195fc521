package com.mellavo.weidiangg.model;

/**
 * Banner ad entry of the old adList call; only the base id is read, since no caller reads more.
 */
public class WeiGouAd extends BaseItem {

    private static final long serialVersionUID = 24000232813549L;
}
