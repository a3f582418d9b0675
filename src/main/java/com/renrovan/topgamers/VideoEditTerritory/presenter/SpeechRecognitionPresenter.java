/*
 * Serves the speech-recognition contract with its own context and view fields. The constructor
 * sets only the context, so the view has to be supplied later through attachView.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import android.content.Context;

import com.renrovan.topgamers.VideoEditTerritory.contract.ISpeechRecognitionContract;

public class SpeechRecognitionPresenter extends ISpeechRecognitionContract.Presenter {

    private ISpeechRecognitionContract.View mView;
    private Context mContext;

    public SpeechRecognitionPresenter(Context context){
        mContext = context;
    }

    public void attachView(ISpeechRecognitionContract.View view) {
        this.mView =view ;
    }


    @Override
    public void startSpeechRecognition(String videoPath) {

    }

}
