package com.renrovan.topgamers.media.filter.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * Draws a template's lines of words onto an image: each line at its position, size, colour and
 * font (a file under the template's folder); a line of type 1 shows the user's nickname.
 */
public class CustomWordBitmapFactory {

    private static CustomWordBitmapFactory sInstance;
    private String mNickName = "";

    public static synchronized CustomWordBitmapFactory getInstance() {
        if (sInstance == null) {
            sInstance = new CustomWordBitmapFactory();
        }
        return sInstance;
    }

    public void updateNickName(String nickName) {
        mNickName = nickName == null ? "" : nickName;
    }

    /** One line of words as a template gives it. */
    public static class LineWordParam {
        private int type;
        private String text;
        private int x;
        private int y;
        private int textSize;
        private String color;
        private String typeface;
    }

    public static class Builder {
        private final Bitmap mBitmap;
        private List<LineWordParam> mWords;
        private String mTypefaceRootPath = "";
        private float mScale = 1f;

        public Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public Builder setWordsList(List<LineWordParam> words) {
            mWords = words;
            return this;
        }

        public Builder setTypefaceRootPath(String rootPath) {
            mTypefaceRootPath = rootPath == null ? "" : rootPath;
            return this;
        }

        public Builder setScale(float scale) {
            mScale = scale;
            return this;
        }

        /** Draws the words onto the (mutable) bitmap and returns it. */
        public Bitmap build() {
            if (mWords == null) {
                return mBitmap;
            }
            Canvas canvas = new Canvas(mBitmap);
            for (LineWordParam word : mWords) {
                String text = word.type == 1 ? getInstance().mNickName : word.text;
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(word.textSize * mScale);
                paint.setColor(TextUtils.isEmpty(word.color) ? Color.WHITE : Color.parseColor(word.color));
                if (!TextUtils.isEmpty(word.typeface)) {
                    File font = new File(mTypefaceRootPath, word.typeface);
                    if (font.exists()) {
                        paint.setTypeface(Typeface.createFromFile(font));
                    }
                }
                canvas.drawText(text, word.x * mScale, word.y * mScale, paint);
            }
            return mBitmap;
        }
    }
}
