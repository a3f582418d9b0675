/*
 * Pairs an icon resource id with its label text for one share item. Both are set at construction
 * and may be replaced through setters; the class is Serializable.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

public class BasePopShareRecycer implements Serializable {
    private int iconResources;
    private String textData;

    public BasePopShareRecycer(int iconResources, String textData) {
        this.iconResources = iconResources;
        this.textData = textData;
    }

    public int getIconResources() {
        return iconResources;
    }

    public void setIconResources(int iconResources) {
        this.iconResources = iconResources;
    }

    public String getTextData() {
        return textData;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }
}
