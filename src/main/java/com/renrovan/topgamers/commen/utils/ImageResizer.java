package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;

/**
 * Decodes bitmaps from resources, files and file descriptors, sampled down to a requested size.
 */
public class ImageResizer {

    private static final String TAG = "ImageResizer";
    protected int mImageWidth;
    protected int mImageHeight;
    private Context context;

    /**
     * Initialize providing a target image width and height.
     */
    public ImageResizer(Context context, int width, int height) {
        this.context = context;
        setImageSize(width, height);
    }

    /**
     * Initialize providing a single target image size (used for both width and height);
     */
    public ImageResizer(Context context, int imageSize) {
        this.context = context;
        setImageSize(imageSize);
    }

    /**
     * Set the target image width and height.
     */
    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    /**
     * Set the target image size (width and height will be the same).
     */
    public void setImageSize(int size) {
        setImageSize(size, size);
    }

    private Bitmap processBitmap(int resId) {
        return decodeSampledBitmapFromResource(context.getResources(), resId, mImageWidth, mImageHeight);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId,
                                                         int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // Two passes: the first reads only the bounds, the second decodes at the computed sample
        // size.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Returns only the dimensions (outWidth and outHeight). No bitmap is allocated.
     */
    public static BitmapFactory.Options getOptionsFromResource(Resources resources, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        return options;
    }

    public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * Shared static, overwritten on every decodeScaledBitmapFromFile call.
     */
    public static Bitmap resultBitmap = null;

    public static Bitmap decodeScaledBitmapFromFile(String filename, int reqWidth, int reqHeight,
                                                    boolean isCompressImageSize) {

        resultBitmap = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 查询图片的outHeight、outWidth、ItemFilter
        BitmapFactory.decodeFile(filename, options);
        // 获得图片的inSampleSize
        options.inJustDecodeBounds = false;
        int sampleSize = 1;
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        // The factor is the short side divided by the request, e.g. 1080×1920 with reqWidth 540
        // gives 2. Square images and images within the request keep 1.
        if (imgHeight > imgWidth && imgHeight > reqWidth) {
            sampleSize = options.outWidth / reqWidth;
        } else if (imgHeight < imgWidth && imgWidth > reqHeight) {
            sampleSize = options.outHeight / reqHeight;
        }
        // Integer division can give 0, and inSampleSize must be at least 1.
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        // 解码图片文件为bitmap
        resultBitmap = BitmapFactory.decodeFile(filename, options);

        if (resultBitmap == null) {
            return null;
        }

        // 压缩图片大小
        double width = resultBitmap.getWidth();
        double height = resultBitmap.getHeight();
        // Quality compression runs only when both sides still exceed the request and the caller
        // asked for it.
        if (resultBitmap.getHeight() > reqHeight && resultBitmap.getWidth() > reqWidth) {// 判断是否继续压缩
            if (isCompressImageSize) {
                return compressImage(resultBitmap);
            } else {
                return resultBitmap;
            }
        } else {
            return resultBitmap;
        }
    }

    /**
     * 质量压缩
     */
    private static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Re-encodes as JPEG, 10 quality points lower each time, until the data is at most 512 KB.
        // The first pass inside the loop repeats quality 100.
        while (baos.toByteArray().length / 1024 > 512 && quality >= 0) {
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // 每次都减少10
            quality -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public static Bitmap decodeSampledBitmapFromDescriptor(
            FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * Power-of-two factor. Example: 4000×3000 with a 1000×750 request halves to 2000×1500, giving
     * 2. The pixel cap of 1.5M then pushes it 3M → 750K, ending at 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

			/*
             * Calculate the largest inSampleSize value that is a power of 2 and
			 * keeps both height and width larger than the requested height and
			 * width.
			 */
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

			/*
             * This offers some additional logic in case the image has a strange
			 * aspect ratio. For example, a panorama may have a much larger
			 * width than height. In these cases the total pixels might still
			 * end up being too large to fit into memory. So we should be more
			 * aggressive with sample down the image (=larger inSampleSize).
			 */

            long totalPixels = width * height / (inSampleSize * inSampleSize);

            // Anything more than 2x the requested pixels we'll sample down
            // further.
            final long totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 4;
            }
        }
        return inSampleSize;
    }

    public static int calculateRoundSampleSize(BitmapFactory.Options options, int reqWidth,
                                               int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

			/*
             * Calculate the largest inSampleSize value that is a power of 2 and
			 * keeps both height and width larger than the requested height and
			 * width.
			 */
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        // Half the power-of-two factor, so the result is 0 when no downsampling is needed.
        return inSampleSize / 2;
    }
}
