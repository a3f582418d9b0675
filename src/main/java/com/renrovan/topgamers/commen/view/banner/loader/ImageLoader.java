/*
 * Declares the two loading hooks the banner calls for each page, so one subclass decides how
 * remote addresses and local resource ids become images.
 */
package com.renrovan.topgamers.commen.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 每一页图片的加载方式，由使用方实现：网络图片按地址加载，本地图片按资源 id 加载。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, String imgUrl, ImageView imageView);

    public abstract void displayImageLocal(Context context, int imgRes, ImageView imageView);
}
