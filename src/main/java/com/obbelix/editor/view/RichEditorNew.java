/*
 * Adds insertion of video posters and post links on top of RichEditor, using the same queued exec
 * and quote, and turns the base class's empty click hooks into listener calls. Focus queries are
 * answered from editorFocused, as last reported by the page, without a script call.
 */
package com.obbelix.editor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发帖用的富文本编辑器：在 RichEditor 之上可插入视频封面与帖子链接，
 * 响应它们的点击，并可查询和恢复编辑区的光标。
 */
public class RichEditorNew extends RichEditor {

    private OnClickVideoTagListener mVideoListener;
    private OnClickPostTagListener mPostListener;

    public RichEditorNew(Context context) {
        super(context);
    }

    public RichEditorNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditorNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 光标状态："1" 编辑区内有光标，"0" 没有（需要 focusEditor） */
    public void getFoucsType(OnGetFoucsTypeListener listener) {
        if (listener != null) {
            // Answers synchronously on the caller's thread and ignores a null listener; the state
            // can lag the page by one posted update.
            listener.getFoucsType(editorFocused ? "1" : "0");
        }
    }

    /** 重新获取焦点并把光标滚动到可见处（软键盘弹出后） */
    public void reFocusEditor() {
        exec("RE.reFocus();");
    }

    /**
     * 在光标处插入视频封面：容器带 containerAttrs，封面图带 imageAttrs，中间的播放按钮带 buttonAttrs。
     */
    public void insertVideoPoster(String cover, String containerAttrs, String imageAttrs, String buttonAttrs) {
        // Each of the four strings is quoted separately, so null arguments become empty strings in
        // the page.
        exec("RE.insertVideoPoster(" + quote(cover) + "," + quote(containerAttrs) + ","
                + quote(imageAttrs) + "," + quote(buttonAttrs) + ");");
    }

    /** 在光标处插入帖子链接（显示帖子标题） */
    public void insertCustomText(String postId, String title) {
        exec("RE.insertPostLink(" + quote(postId) + "," + quote(title) + ");");
    }

    public void setOnClickVideoTagListener(OnClickVideoTagListener listener) {
        mVideoListener = listener;
    }

    public void setOnClickPostTagListener(OnClickPostTagListener listener) {
        mPostListener = listener;
    }

    @Override
    protected void onVideoClick(String videoId, int position) {
        // Reached on the main thread through the base bridge; with no listener set, the click is
        // dropped.
        if (mVideoListener != null) {
            mVideoListener.onClick(videoId, position);
        }
    }

    @Override
    protected void onPostClick(String postId, int position) {
        if (mPostListener != null) {
            mPostListener.onClick(postId, position);
        }
    }
}
