/*
 * Groups a template id with arrays of image, video, sound and special ids, plus paths of uploaded
 * images.
 */
package com.renrovan.topgamers.commen.entity;

public class Material {
    public long template;
    public long[] image;
    public long[] video;
    public long[] sound;
    public long[] special;

    /**
     * 上传的图片的path
     */
    public String[] upload_image;


}
