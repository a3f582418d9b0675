/*
 * Implements the challenge navigation API by packing the arguments into a Bundle of string-keyed
 * extras and starting one of two activities. Each call builds a fresh Intent and Bundle, and
 * returns once startActivity has been called.
 */
package com.renrovan.topgamers.topic.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovan.topgamers.topic.view.ChallengePrefectureActivity;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;

public class ChallengeApiImpl implements IChallengeApi {

    @Override
    public void startChallengePrefectureView(Context context, long id, String imageUrl, String content, String url, int type) {
        Intent intent = new Intent(context, ChallengePrefectureActivity.class);
        Bundle mBundle = new Bundle();
        // The receiving activity must read these exact key strings; changing a key here without
        // changing the reader silently drops that value.
        mBundle.putLong("id", id);
        mBundle.putString("intent_key_image_url", imageUrl);
        mBundle.putString("intent_key_content", content);
        mBundle.putString("url", url);
        mBundle.putInt("type", type);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    public void startChallengeDetailView(Context context, long videoId, String inputType) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("input_type", inputType);
        // The key is camel-case videoId, unlike the snake-case input_type above, and each reader
        // must match that spelling.
        mBundle.putLong("videoId", videoId);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
}
