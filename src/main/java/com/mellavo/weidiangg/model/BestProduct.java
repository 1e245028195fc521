package com.mellavo.weidiangg.model;

/**
 * Featured product entry; the responses read the product itself into productInfo.
 */
public class BestProduct extends BaseItem {

    private static final long serialVersionUID = 23749731775502L;

    public ProductInfo productInfo;
}
