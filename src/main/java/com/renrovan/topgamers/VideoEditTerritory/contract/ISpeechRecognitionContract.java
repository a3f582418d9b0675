/*
 * Declares speech recognition on a video path, with results going to the view as a list; its Model
 * is empty and its Presenter extends no base class.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;

import java.util.List;

public interface ISpeechRecognitionContract {

    interface View {
        void speechRecognitionSuccess(List<SpeechRecognitionItemData> speechRecognitionItemDataList);
    }

    interface Model {
    }

    abstract class Presenter {
        public abstract void startSpeechRecognition(String videoPath);
    }
}
