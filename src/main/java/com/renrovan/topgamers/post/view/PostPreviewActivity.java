/*
 * Shows a read-only preview of a post whose title and HTML body arrive as intent extras. Both are
 * rendered in a rich editor with input disabled, a dark background, light text and a 16 font size.
 * The title is placed above the body as larger white text. Back presses go through the same finish
 * handler as the close button.
 */
package com.renrovan.topgamers.post.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.obbelix.editor.view.RichEditorNew;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.framework.base.BaseActivity;

public class PostPreviewActivity extends BaseActivity {

    @BindView(R.id.new_editor)
    RichEditorNew mEditor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_preview;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        String htmlContent = getIntent().getStringExtra("htmlContent");

        // Input is turned off, so the editor only displays the content.
        mEditor.setInputEnabled(false);

        mEditor.setPadding(10, 10, 10, 10);

        mEditor.setBackgroundColor(Color.parseColor("#101921")); //背景颜色
        mEditor.setEditorFontColor(Color.parseColor("#DCDDE7"));//字体颜色
        mEditor.setEditorFontSize(16); //字体大小
        // When both extras are missing or empty, the editor is left blank. If only one of them is
        // present, the missing one becomes the text "null" in the concatenated HTML.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(htmlContent)){
            return;
        }
        // The title is wrapped in a white 20px font tag and followed by two line breaks that
        // separate it from the body.
        String  titleText = "<font color=#ffffff style=\"font-size:20px;opacity:1.0\">" + title + "</font><br><br>";
        String showContent = titleText + htmlContent;
        mEditor.setHtml(showContent);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back press through onClickFinish with a null view, so both ways of
        // leaving the screen share the base class's finish handling.
        onClickFinish(null);
    }

    @Override
    public void onClickFinish(View view){
        super.onClickFinish(view);
    }

}
