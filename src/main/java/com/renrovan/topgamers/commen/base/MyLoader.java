/*
 * Adapts the banner's image loader to Glide: remote images are decoded as bitmaps, center-cropped
 * and given rounded corners, while local drawable resources are set directly on the view.
 */
package com.renrovan.topgamers.commen.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renrovan.topgamers.commen.utils.GlideRoundTransform;
import com.renrovan.topgamers.commen.view.banner.loader.ImageLoader;

public class MyLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, String imgUrl, ImageView imageView) {
        // The transformations run in array order, so the bitmap is cropped to fill the view before
        // GlideRoundTransform rounds its corners with the value 4.
        Glide.with(context).load(imgUrl).asBitmap()
            .transform(new BitmapTransformation[]{new CenterCrop(context),
                new GlideRoundTransform(context, 4)})
            .into(imageView);
    }

    @Override
    public void displayImageLocal(Context context, int imgRes,  ImageView imageView) {
        // A null view makes the local path a no-op.
        if(imageView != null) {
            imageView.setImageResource(imgRes);
        }
    }
}
