package com.app.moapps.collage.frame.models;

/**
 * One thumbnail of the home grids: its drawable and the editor style number it opens.
 */
public class CollageItem {

    private int resId;
    private int tagId;

    public CollageItem(int id, int resId, int tagId, String name) {
        this.resId = resId;
        this.tagId = tagId;
    }

    public int getResId() {
        return resId;
    }

    public int getTagId() {
        return tagId;
    }
}
