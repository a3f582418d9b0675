/*
 * Describes an image sequence for AnimationImageFilter. The template data (frame names, or one
 * custom image with word lines) is input, and bitmapPaths, filled through setBitmapPaths, is the
 * list that AnimationImageFilter.analysisParam decodes into its frames. Of the list fields, only
 * bitmapPaths can be set here.
 */
package com.renrovan.topgamers.media.filter.param.renderParam;

import com.renrovan.topgamers.media.filter.utils.CustomWordBitmapFactory;

import java.util.List;

/**
 * An image sequence from a template: bitmapType 0 names its frames (bitmapNameList), 1 uses one
 * custom image with words drawn on it (customImageName, lineWordParams); the paths are resolved
 * into bitmapPaths.
 */
public class AnimationImageFilterParam extends BaseRenderFilterParam {
    private int bitmapType;
    private List<String> bitmapNameList;
    private String customImageName;
    private List<CustomWordBitmapFactory.LineWordParam> lineWordParams;
    private List<String> bitmapPaths;

    public int getBitmapType() {
        return bitmapType;
    }

    public List<String> getBitmapNameList() {
        return bitmapNameList;
    }

    public String getCustomImageName() {
        return customImageName;
    }

    public List<CustomWordBitmapFactory.LineWordParam> getLineWordParams() {
        return lineWordParams;
    }

    /**
     * ImageFilterParam overrides this to return its single bitmapPath when that is set. A null
     * list makes AnimationImageFilter load no images, so it never draws.
     */
    public List<String> getBitmapPaths() {
        return bitmapPaths;
    }

    public void setBitmapPaths(List<String> bitmapPaths) {
        this.bitmapPaths = bitmapPaths;
    }
}
