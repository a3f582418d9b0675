/*
 * Serves the subtitle contract. It loads image tabs, pages through keyword image searches, runs
 * speech recognition on a video to build timed subtitles, loads fonts and saves a view's rendered
 * image to a file. Network loads run on an IO thread, arrive on the main thread and are tracked by
 * mRxManage. Search results are not pushed to the view: getImageListByKeyword fills per-keyword
 * paging state in mKeywordsImages, and getImageList reads it back. Recognized text is split into
 * subtitle pieces with start times before it reaches the view.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renrovan.topgamers.VideoEditTerritory.IBaseStrokeView;
import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionJsonData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISubtitleContract;
import com.renrovan.topgamers.VideoEditTerritory.dialog.SpeechLoadingDialog;
import com.renrovan.topgamers.activity.bean.FontParentBean;
import com.renrovan.topgamers.commen.lfasr.LfAsr;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.media.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class StrokeViewPresenter extends ISubtitleContract.Presenter {
    /**
     * Maps each search keyword to its paging state. ConcurrentHashMap rejects null keys, so
     * keyword must not be null.
     */
    private ConcurrentHashMap<String, KeywordImageBean> mKeywordsImages = new ConcurrentHashMap<>();

    /**
     * Number of images requested per keyword page.
     */
    private final int mPageSize = 15;

    /**
     * The dialog in startSpeechRecognition is built from mContext, so this constructor suits
     * callers that need recognition.
     */
    public StrokeViewPresenter(Context context){
        mContext = context;
    }

    public StrokeViewPresenter() {

    }

    @Override
    public void initChoiceImageTabData(boolean isShowView) {
        // Fetches page 1 with 20 image categories. The result goes to the view together with the
        // caller's isShowView flag.
        mRxManage.add(mModel.getImageTabData(1, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<BaseCategoryBean>>() {
            @Override
            protected void _onNext(List<BaseCategoryBean> list) {
                if(mView != null){
                    mView.getImageTabDataSuccess(list, isShowView);
                }
            }

            @Override
            protected void _onError(int code, String msg) {

            }
        }));
    }

    /**
     * Requests the next page for keyword and appends it to that keyword's cached list. For
     * example, the first call creates state at page 1, asks for 15 items, and if 15 come back the
     * state becomes page 2 holding 15 images. An empty or null result leaves both the page and the
     * list unchanged, so the same page is asked for again on the next call.
     */
    @Override
    public void getImageListByKeyword(int type, String keyword) {
        int pageNum = 1;
        KeywordImageBean keywordImageBean = mKeywordsImages.get(keyword);
        if(keywordImageBean != null){
            pageNum = keywordImageBean.getPageNum();
        }else{
            // On the first search for a keyword, its state starts at page 1 with an empty list and
            // is stored before the request, so getImageList returns an empty list rather than null
            // while the request is running.
            keywordImageBean = new KeywordImageBean();
            keywordImageBean.setPageNum(1);
            keywordImageBean.setKeyword(keyword);
            keywordImageBean.setList(new ArrayList<LocalResourceData>());
            mKeywordsImages.put(keyword, keywordImageBean);
        }

        mRxManage.add(mModel.getImageListByKeyword(keyword, pageNum, mPageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<LocalResourceData>>() {
            @Override
            protected void _onNext(List<LocalResourceData> list) {
                if(list != null && list.size() > 0){
                    // Looks the state up again by keyword instead of using the captured local, so
                    // the result updates whatever bean the map holds when it arrives.
                    KeywordImageBean keywordImageBean = mKeywordsImages.get(keyword);
                    if(keywordImageBean != null){
                        keywordImageBean.setPageNum(keywordImageBean.getPageNum() + 1);
                        keywordImageBean.getList().addAll(list);
                    }
                }
            }

            @Override
            protected void _onError(int code, String msg) {

            }
        }));
    }

    /**
     * Returns the cached list object itself, which grows as later pages arrive, or null if this
     * keyword was never searched.
     */
    @Override
    public List<LocalResourceData> getImageList(String keyword) {
        KeywordImageBean keywordImageBean = mKeywordsImages.get(keyword);
        if(keywordImageBean != null){
            return keywordImageBean.getList();
        }
        return null;
    }

    @Override
    public void startSpeechRecognition(String videoPath) {

        // A new loading dialog is built for every call; its failure callback treats a loading
        // timeout as a failed recognition.
        final SpeechLoadingDialog speechLoadingDialog = new SpeechLoadingDialog(mContext);
        speechLoadingDialog.setOnLoadingListener(new SpeechLoadingDialog.OnLoadingListener() {
            @Override
            public void onLoadingFailed() {
                // Clears LfAsr's pending messages, then closes the dialog and shows a timeout
                // toast.
                LfAsr.getInstance().removeAllMsg();
                speechLoadingDialog.dismiss();
                ToastUtils.showToast("识别超时，请稍后重试！");
            }
        });
        speechLoadingDialog.show();
        // The dialog is shown before recognition starts, and both the success and the failure
        // callback dismiss it.
        LfAsr.getInstance().initData(videoPath, true, new LfAsr.OnLfAsrResultListener() {
            @Override
            public void onLfAsrSuccess(String lfAsrJson) {
                speechLoadingDialog.dismiss();
                List<SpeechRecognitionItemData> speechRecognitionItemDatas = new ArrayList<>();
                // Parses the result as a JSON array of segments; each segment has its text in
                // onebest, its begin time in bg and its word list.
                List<SpeechRecognitionJsonData> list = JSON.parseArray(lfAsrJson, SpeechRecognitionJsonData.class);
                if(list != null && list.size() > 0){
                    for(SpeechRecognitionJsonData item : list){

                        String content = item.getOnebest();
                        // Segments with empty text produce no subtitle.
                        if(StringUtil.isEmpt(content)){
                            continue;
                        }

                        // 长句按逗号拆分为多条字幕
                        int len = content.length();
                        // Splitting happens only when the text is longer than 20 characters and
                        // contains a full-width comma. Any other text, including text with only
                        // ASCII commas, becomes one subtitle.
                        if(len > 20 && content.contains("，")){

                            // String.split drops trailing empty strings, so text ending in a
                            // full-width comma gives no empty last piece.
                            String[] str = item.getOnebest().split("，");

                            if(str.length > 0){

                                // Start time of the first piece is the segment begin; each later
                                // piece starts at the segment begin plus the offset, times 10, of
                                // the punctuation word that ends the piece before it. For example
                                // begin 1000 with that word at 50 gives the piece 1500.
                                long starttime = Long.parseLong(item.getBg());

                                // starttime carries over between iterations, so each piece's start
                                // depends on the punctuation found while handling the piece before
                                // it.
                                for(int i = 0; i < str.length ; i ++ ){
                                    SpeechRecognitionItemData speechRecognitionItemData = new SpeechRecognitionItemData();
                                    speechRecognitionItemData.setContent(str[i]);
                                    // The start is recorded before the word search below moves
                                    // starttime forward, so this piece gets the value set by the
                                    // previous iteration.
                                    speechRecognitionItemData.setStartTime(starttime);

                                    List<SpeechRecognitionJsonData.WordsResultListBean> wordsResultListBeans = item.getWordsResultList();
                                    if(wordsResultListBeans != null && wordsResultListBeans.size() > 0){
                                        // The piece numbered i ends at the comma or full stop
                                        // numbered i in the word list, whose offset gives the next
                                        // piece's start. Without it the next piece keeps this start.
                                        int punctuation = 0;
                                        for(SpeechRecognitionJsonData.WordsResultListBean wordsResultListBean : wordsResultListBeans){
                                            // Because of &&, punctuation++ runs only for a comma
                                            // or full stop. The post-increment compares the count
                                            // before this word. For example, with words [A, ，, B,
                                            // 。] and i = 1, the comma compares 0 with 1 and fails,
                                            // and the full stop compares 1 with 1 and matches.
                                            if(("，".equals(wordsResultListBean.getWordsName()) 
                                                    || "。".equals(wordsResultListBean.getWordsName())) && punctuation++ == i){
                                                // wordBg is scaled by 10 before being added to the
                                                // segment begin. Both bg and wordBg must be decimal
                                                // strings, since Long.parseLong throws on anything
                                                // else.
                                                starttime = Long.parseLong(item.getBg()) + Long.parseLong(wordsResultListBean.getWordBg()) * 10;
                                                break;
                                            }
                                        }
                                    }
                                    speechRecognitionItemDatas.add(speechRecognitionItemData);
                                }

                            }
                        }else{
                            SpeechRecognitionItemData speechRecognitionItemData = new SpeechRecognitionItemData();
                            speechRecognitionItemData.setContent(item.getOnebest());
                            // An unsplit segment starts at its own begin time.
                            speechRecognitionItemData.setStartTime(Long.parseLong(item.getBg()));
                            speechRecognitionItemDatas.add(speechRecognitionItemData);
                        }
                    }
                }
                // The view receives the list even when it is empty, for example when no segment
                // has text.
                if(mView != null){
                    mView.speechRecognitionSuccess(speechRecognitionItemDatas);
                }
            }

            @Override
            public void onLfAsrFailed(String errorStr) {
                // Closes the dialog and shows a failure toast; the view is not called.
                speechLoadingDialog.dismiss();
                ToastUtils.showToast("一键识别失败");
            }
        });
    }

    @Override
    public void initFontTypeFaceData() {

        mRxManage.add(mModel.getFontTypeface().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<FontParentBean>() {
            @Override
            protected void _onNext(FontParentBean list) {
                if(mView != null){
                    // Passes only the font list taken from the returned parent bean.
                    mView.getFontTypeFaceDataSuccess(list.getFont());
                }
            }

            @Override
            protected void _onError(int code, String msg) {

            }

        }));

    }

    @Override
    public void saveViewCapture2Local(IBaseStrokeView view) {
        // 保存截图
        if(view instanceof View){

            View imageView = (View)view;

            // Enabling the drawing cache renders the view into a bitmap that getDrawingCache
            // returns.
            imageView.setDrawingCacheEnabled(true);
            Bitmap bmp = imageView.getDrawingCache();
            if (bmp != null) {
                // Copies the cached bitmap before caching is turned off, because disabling the
                // cache releases the bitmap the view owns.
                bmp = Bitmap.createBitmap(bmp);
            }
            imageView.setDrawingCacheEnabled(false);

            if(bmp != null){
                // The file name is the current time in milliseconds plus .png, inside
                // Config.FILTER_IMAGE_DIR.
                String path = Config.FILTER_IMAGE_DIR + System.currentTimeMillis() + ".png";

                // Deletes the view's previous image before saving the new one, so each view points
                // to one saved file. If no bitmap was captured, the old path and its file are left
                // as they were.
                if(!StringUtil.isEmpt(view.getImagePath())){
                    FileUtils.deleteFile(view.getImagePath());
                }
                ScreenUtils.saveBitmap(bmp, path, Bitmap.CompressFormat.PNG);

                view.setImagePath(path);
            }
        }
    }

    /**
     * Paging state for one keyword: the next page to request and every image loaded for it so far.
     */
    class KeywordImageBean {
        private int pageNum;
        private List<LocalResourceData> list;
        private String keyword;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<LocalResourceData> getList() {
            return list;
        }

        public void setList(List<LocalResourceData> list) {
            this.list = list;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
