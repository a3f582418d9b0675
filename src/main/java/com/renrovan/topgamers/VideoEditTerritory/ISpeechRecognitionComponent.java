/*
 * Narrows ISubtitleComponent for speech recognition. It redeclares three of its methods with
 * unchanged signatures, so an implementer still owes the full subtitle contract.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;

import java.util.List;

public interface ISpeechRecognitionComponent extends ISubtitleComponent {
    /**
     * 获取语音识别产出的数据
     */
    @Override
    List<SpeechRecognitionItemData> getSpeechRecognitionData();

    /**
     * 设置视频地址
     */
    @Override
    void setVideoPath(String videoPath);

    @Override
    void pausePlayMusic();
}
