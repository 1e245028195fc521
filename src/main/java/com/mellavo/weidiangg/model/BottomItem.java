package com.mellavo.weidiangg.model;

/**
 * One tab of the old MainGroupActivity's bottom bar: its selector drawable and its label.
 */
public class BottomItem {

    private int imageIndex;
    private String imageName;

    public BottomItem(int imageIndex, String imageName) {
        this.imageIndex = imageIndex;
        this.imageName = imageName;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public String getImageName() {
        return imageName;
    }
}
