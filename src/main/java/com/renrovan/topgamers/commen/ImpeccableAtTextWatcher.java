/*
 * Keeps a list of mentioned members and their spans in step with an EditText, using the
 * TextWatcher callbacks that run before, during and after each change. beforeTextChanged marks a
 * one-character delete that lands inside a mention. onTextChanged shifts or drops spans and
 * reports a typed '@'. afterTextChanged removes the rest of the marked mention and refreshes the
 * counters. mIsSelfEditing is raised around the watcher's own edits, so they never count as a
 * user's '@' or backspace.
 */
package com.renrovan.topgamers.commen;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.utils.CustomCoinNameFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 输入框的 @ 功能：
 * 输入 "@" 时通知界面去选人；选中的人以 "@昵称 " 插入并记下位置；
 * 删除时 "@昵称" 整体删除；在它之前增删文字时位置跟着移动；
 * 同时根据内容刷新发送按钮状态和字数。
 */
public class ImpeccableAtTextWatcher implements TextWatcher {

    public interface AtListener {
        /**
         * 用户输入了 "@"
         */
        void triggerAt();
    }

    private final EditText mEditText;
    private final AtListener mAtListener;
    private final TextView mSendView;
    private final TextView mCountView;
    private TextView mReleaseNumberTextView;
    private CustomCoinNameFilter mFilter;

    /**
     * Mentions now in the text. Any edit that touches a mention's span removes it from this list.
     */
    private final List<AtMemberInfo> mCallUsers = new ArrayList<>();
    /**
     * 正在由本类修改文字，不触发 @ 选人
     */
    private boolean mIsSelfEditing;
    /**
     * 退格删到的 @ 整体，afterTextChanged 中删掉剩余部分
     */
    private AtMemberInfo mPendingDelete;

    public ImpeccableAtTextWatcher(EditText editText, AtListener atListener, TextView sendView, TextView countView) {
        mEditText = editText;
        mAtListener = atListener;
        mSendView = sendView;
        mCountView = countView;
    }

    /**
     * 发布页的剩余字数，按 filter 的规则计算
     */
    public void setReleaseNumberTextView(TextView textView, CustomCoinNameFilter filter) {
        mReleaseNumberTextView = textView;
        mFilter = filter;
        updateViews(mEditText.getText());
    }

    /**
     * 当前文字中 @ 到的人，按出现顺序
     */
    public List<AtMemberInfo> getCallUsers() {
        List<AtMemberInfo> users = new ArrayList<>(mCallUsers);
        Collections.sort(users);
        return users;
    }

    /**
     * 在光标处插入 "@昵称 "
     *
     * @param isTrigger true 表示用户刚输入的 "@" 已在光标前，用它作为开头
     */
    public void insertTextForAtIndex(AtMemberInfo info, String name, long id, boolean isTrigger) {
        if (info == null || TextUtils.isEmpty(name)) {
            return;
        }
        Editable editable = mEditText.getText();
        int cursor = Math.max(mEditText.getSelectionStart(), 0);
        int start = cursor;
        // Reuses the '@' the user just typed. Example: text "hi @", cursor 4, name "Ann": start
        // becomes 3, the text becomes "hi @Ann ", the mention is recorded from 3 with length 4,
        // and the cursor goes to 8.
        if (isTrigger && cursor > 0 && editable.charAt(cursor - 1) == '@') {
            start = cursor - 1;
        }
        String atText = "@" + name;
        // The replace still shifts mentions that lie after start. The new mention is added only
        // afterwards, so it is not shifted itself.
        mIsSelfEditing = true;
        editable.replace(start, cursor, atText + " ");
        mIsSelfEditing = false;
        info.setFrom(start);
        info.setLength(atText.length());
        mCallUsers.add(info);
        mEditText.setSelection(Math.min(start + atText.length() + 1, editable.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mPendingDelete = null;
        // Only a one-character delete (count 1, after 0) can mark a mention. Wider deletes and
        // replacements are handled by onTextChanged alone.
        if (mIsSelfEditing || count != 1 || after != 0) {
            return;
        }
        for (AtMemberInfo info : mCallUsers) {
            if (start >= info.getStart() && start < info.getEnd()) {
                mPendingDelete = info;
                break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // changeEnd is the end of the replaced range in the old text, and delta is the net change
        // in length. Example: typing one character at 2 gives changeEnd 2 and delta 1, so a
        // mention at 5 moves to 6.
        int changeEnd = start + before;
        int delta = count - before;
        List<AtMemberInfo> removed = new ArrayList<>();
        for (AtMemberInfo info : mCallUsers) {
            if (info.getStart() >= changeEnd) {
                // 改动在 @ 之前，位置跟着移动
                info.setFrom(info.getStart() + delta);
            } else if (info.getEnd() > start) {
                // 改动落在 @ 之内，@ 不再完整
                removed.add(info);
            }
        }
        mCallUsers.removeAll(removed);
        // Only a single-character insert that is '@' opens member picking. Multi-character inserts
        // and the watcher's own edits do not.
        if (!mIsSelfEditing && mAtListener != null && count == 1 && before == 0
                && start < s.length() && s.charAt(start) == '@') {
            mAtListener.triggerAt();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mPendingDelete != null) {
            // onTextChanged has already dropped this mention from the list, but its start was not
            // shifted. Example: in "hi @Ann x" the mention starts at 3 with length 4. Backspacing
            // 'n' at 6 leaves "hi @An x", and deleting 3 to 6 leaves "hi  x".
            AtMemberInfo info = mPendingDelete;
            mPendingDelete = null;
            // 退格删掉了 @ 的一个字符，剩下的 length-1 个字符从原开头起一并删除
            int start = info.getStart();
            int end = Math.min(start + info.length - 1, s.length());
            if (start >= 0 && start < end) {
                mIsSelfEditing = true;
                s.delete(start, end);
                mIsSelfEditing = false;
            }
        }
        updateViews(s);
    }

    private void updateViews(CharSequence s) {
        boolean hasText = s != null && s.toString().trim().length() > 0;
        if (mSendView != null) {
            mSendView.setSelected(hasText);
        }
        if (mCountView != null) {
            mCountView.setText(String.valueOf(s == null ? 0 : s.length()));
        }
        if (mReleaseNumberTextView != null && mFilter != null) {
            // The remaining count uses the filter's own counting rule instead of length, and is
            // floored at 0.
            int rest = mFilter.getMaxLength() - CustomCoinNameFilter.getCount(s);
            mReleaseNumberTextView.setText(String.valueOf(Math.max(rest, 0)));
        }
    }
}
