/*
 * Holds recorded voice clips in one static stack that every instance and every caller shares. The
 * most recent recording is on top. Callers can clear the stack, pop recent entries, or delete a
 * recording's file from disk.
 */
package com.renrovan.topgamers.activity.presenter;

import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.commen.utils.Config;

import java.io.File;
import java.util.Stack;

public class VideoDubbingModule {
    public static Stack<VoiceRecordBean> mVoiceStacks = new Stack<>();

    /**
     * The static stack itself is returned, not a copy.
     */
    public Stack<VoiceRecordBean> getVoiceStacks() {
        return mVoiceStacks;
    }

    /**
     * 清除数据
     */
    public static void clearDataAndCache() {
        if (!mVoiceStacks.isEmpty()) {
            mVoiceStacks.clear();
        }
    }

    /**
     * 清除数据
     * @param removeCount
     */
    public static void removeDataByCount(int removeCount) {
        // Pops at most removeCount of the most recent entries. With 2 entries and a count of 5,
        // only 2 are popped. A count of zero or less pops nothing.
        while (!mVoiceStacks.isEmpty() && removeCount > 0) {
            removeCount--;
            mVoiceStacks.pop();
        }
    }

    public static void clearCache(String filePath) {
        File file = null;
        // A value containing a slash is used as a full path.
        if (filePath.contains("/")) {
            file = new File(filePath);
        } else {
            // A bare file name lives in the temporary record directory
            file = new File(Config.AUDIO_RECORD_TEMP_PATH, filePath);
        }
        if (file.exists()) {
            file.delete();
        }
    }
}
