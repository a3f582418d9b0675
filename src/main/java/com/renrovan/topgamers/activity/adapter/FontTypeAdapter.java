/*
 * Shows the subtitle fonts the user can choose from, with row 0 always a built-in default entry
 * that setFontsData puts before the caller's fonts. Tapping a font that is already on disk selects
 * it and reports it through OnPickFontListener. Tapping a font that is not on disk downloads it to
 * Config.SUBTITLE_FONT_PATH as a ".temp" file, renames it to ".ttf", loads it as a Typeface and
 * reports progress and the result through OnDownloadingFontListener. mLastFontPosition holds the
 * selected row and drives the highlight, while mIsDownloading allows only one download at a time.
 * Neither setFontsData nor refreshFontsData calls a notify method, so the caller must refresh the
 * list after using them.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.FontBean;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.TypeFaceUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.StrokedTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FontTypeAdapter extends RecyclerView.Adapter<FontTypeAdapter.FontTypeViewHolder> implements View.OnClickListener {
    private OnPickFontListener onPickFontListener;
    private OnDownloadingFontListener onDownloadingFontListener;
    private List<FontBean> mFonts;
    /**
     * Index of the selected row in mFonts; 0 is the default entry. onBindViewHolder reads it for
     * the highlight and onClick writes it.
     */
    private int mLastFontPosition = 0;

    public void setOnPickFontListener(OnPickFontListener onPickFontListener) {
        this.onPickFontListener = onPickFontListener;
    }

    public void setOnDownloadingFontListener(OnDownloadingFontListener onDownloadingFontListener) {
        this.onDownloadingFontListener = onDownloadingFontListener;
    }

    /**
     * 用户选择字体的回调
     */
    public interface OnPickFontListener {

        void onFontPickChange(FontBean fontBean);
    }


    /**
     * 正在下载字体的进度回调
     */
    public interface OnDownloadingFontListener {
        void onDownloadFont(int currentPercent);

        void onDownloadSuccess(FontBean fontBean);

        void onDownloadFailed();

    }

    private Context mContext;
    /**
     * Set just before a request starts and cleared in onError or onResponse; while it is true,
     * taps on fonts that are not downloaded are ignored.
     */
    private boolean mIsDownloading;

    public FontTypeAdapter(Context context) {
        this.mContext = context;
        mFonts = new ArrayList<>();
    }

    @NonNull
    @Override
    public FontTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontTypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_color_font_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontTypeViewHolder holder, int position) {
        // The download icon is shown only for entries that setFontsData or a finished download has
        // not marked as downloaded.
        if (mFonts.get(position).isDownload()) {
            holder.iv_download.setVisibility(View.GONE);
        } else {
            holder.iv_download.setVisibility(View.VISIBLE);
        }
        holder.iv_font.setVisibility(View.VISIBLE);
        // Both clickable views carry the row position as a tag, because one shared onClick handles
        // every row and reads the position back from the tag.
        holder.iv_font.setTag(R.id.tag_position, position);
        holder.tv_font_default.setOnClickListener(this);
        holder.iv_font.setOnClickListener(this);
        holder.tv_font_default.setTag(R.id.tag_position, position);
        holder.iv_font.setAlpha(position == mLastFontPosition ? 1f : 0.5f);

        // This alpha follows whether the default font is selected, not this row's position. For
        // example, with row 3 selected, the default label is dimmed to 0.5 on every row.
        if (mLastFontPosition == 0) {
            holder.tv_font_default.setAlpha(1f);
        } else {
            holder.tv_font_default.setAlpha(0.5f);
        }
        holder.cl_subtitle_font_item.setBackgroundResource(position == mLastFontPosition ? R.drawable.shape_font_typeface_selected : R.drawable.shape_font_typeface_unselected);
        // Row 0 uses a bundled icon because setFontsData never gives the default entry a preview
        // URL.
        if (position == 0) {
            holder.iv_font.setImageResource(R.drawable.icon_default_font);
        } else {
            GlideUtil.loadImageNoCompress(mContext, mFonts.get(position).getPreviewUrl(), holder.iv_font);
        }

    }

    @Override
    public int getItemCount() {
        return mFonts == null ? 0 : mFonts.size();
    }

    @Override
    public void onClick(View view) {
        int nextPosition = (int) view.getTag(R.id.tag_position);
        // Tapping the row that is already selected does nothing.
        if (nextPosition == mLastFontPosition) {
            return;
        }
        // A font already on disk is selected at once, and every row is rebound to move the
        // highlight.
        if (mFonts.get(nextPosition).isDownload()) {
            mLastFontPosition = nextPosition;
            if (onPickFontListener != null) {
                onPickFontListener.onFontPickChange(mFonts.get(mLastFontPosition));
            }
            notifyDataSetChanged();
            return;
        }
        // Only one download runs at a time; a tap during a download is dropped, not queued.
        if (mIsDownloading) {
            return;
        }

        File file = new File(Config.SUBTITLE_FONT_PATH);

        FileUtils.mkFileDirctory(file);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Set before the request is sent so that further taps are rejected while it is in flight.
        mIsDownloading = true;
        OkHttpUtils.get().url(mFonts.get(nextPosition).getFileUrl()).build()
                .execute(new FileCallBack(Config.SUBTITLE_FONT_PATH, mFonts.get(nextPosition).getFontName() + ".temp") {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (onDownloadingFontListener != null) {
                            onDownloadingFontListener.onDownloadFailed();
                        }
                        mIsDownloading = false;
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // For example, "Bold.temp" becomes "Bold.ttf" in the same directory, the
                        // name setFontsData checks on the next load.
                        File targetFile = new File(response.getParentFile(), response.getName().replace(".temp", ".ttf"));

                        response.renameTo(targetFile);


                        Typeface typeface = null;
                        // If the file cannot be parsed, the font falls back to Typeface.DEFAULT
                        // but is still marked as downloaded.
                        try {
                            typeface = Typeface.createFromFile(targetFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            typeface = Typeface.DEFAULT;
                        }
                        // Uses the position captured when the row was tapped. The selection is not
                        // moved here; only the download flag and typeface change before the
                        // listener gets the bean.
                        mFonts.get(nextPosition).setDownload(true);
                        mFonts.get(nextPosition).setTypeface(typeface);
                        notifyDataSetChanged();
                        if (onDownloadingFontListener != null) {
                            onDownloadingFontListener.onDownloadSuccess(mFonts.get(nextPosition));
                        }
                        mIsDownloading = false;
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Turns the fraction into a whole percent by truncation, e.g. 0.456
                        // becomes 45.
                        int percent = (int) (progress * 100);
                        if (onDownloadingFontListener != null) {
                            onDownloadingFontListener.onDownloadFont(percent);
                        }
                    }
                });
    }


    /**
     * Caches the item views so each bind does not search the layout again.
     */
    class FontTypeViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_font;
        private ImageView iv_download;
        private TextView tv_font_default;
        private View cl_subtitle_font_item;

        public FontTypeViewHolder(View view) {
            super(view);
            iv_font = view.findViewById(R.id.iv_font);
            iv_download = view.findViewById(R.id.iv_download);
            tv_font_default = view.findViewById(R.id.tv_font_default);
            cl_subtitle_font_item = view.findViewById(R.id.cl_subtitle_font_item);
        }

    }

    /**
     * Null input leaves the current list untouched. Otherwise the list is rebuilt with the default
     * entry first, and each remaining entry is marked downloaded if "<fontName>.ttf" already
     * exists in the font directory.
     */
    public void setFontsData(List<FontBean> fontBeans) {
        if (fontBeans == null) {
            return;
        }
        if (mFonts == null) {
            mFonts = new ArrayList<>();
        } else {
            mFonts.clear();
        }
        FontBean fontBean = new FontBean();
        fontBean.setTypeface(TypeFaceUtils.getInstance().getSubtitleDefaultFont());
        fontBean.setDownload(true);
        fontBean.setFontName("default");
        mFonts.add(fontBean);
        mFonts.addAll(fontBeans);
        // Starts at 1 to skip the default entry, whose typeface comes from TypeFaceUtils and not
        // from a file.
        for (int i = 1; i < mFonts.size(); i++) {
            File targetFile = new File(Config.SUBTITLE_FONT_PATH, mFonts.get(i).getFontName() + ".ttf");
            if (targetFile.exists()) {
                Typeface typeface = null;
                try {
                    typeface = Typeface.createFromFile(targetFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    typeface = Typeface.DEFAULT;
                }
                mFonts.get(i).setTypeface(typeface);
                mFonts.get(i).setDownload(true);
            } else {
                mFonts.get(i).setDownload(false);
            }
            // The expected local path is stored whether or not the file exists yet.
            mFonts.get(i).setLocalPath(targetFile.getPath());
        }


    }

    /**
     * Moves the selection to the row whose font name equals the text view's font name. If no row
     * matches, the check on the last index resets it to 0; with 3 fonts and no match, index 2 sets
     * 0. A match on the last row breaks first, so it is kept. An empty list leaves the selection
     * unchanged.
     */
    public void refreshFontsData(StrokedTextView currentTextView) {
        if (this.mFonts == null) {
            return;
        }
        for (int index = 0; index < mFonts.size(); index++) {
            if (mFonts.get(index).getFontName().equals(currentTextView.getFontBean().getFontName())) {
                mLastFontPosition = index;
                break;
            }
            if (index == mFonts.size() - 1) {
                mLastFontPosition = 0;
            }

        }

    }
}
