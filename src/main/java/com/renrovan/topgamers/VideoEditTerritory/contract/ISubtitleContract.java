/*
 * Defines the subtitle editing contract, which joins speech recognition, font loading, image
 * category tabs, keyword image search and saving a captured stroke view. Model calls return RxJava
 * Observables, and presenter results reach the view through three callbacks, except getImageList,
 * which returns its list directly.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import com.renrovan.topgamers.VideoEditTerritory.IBaseStrokeView;
import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.activity.bean.FontBean;
import com.renrovan.topgamers.activity.bean.FontParentBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public interface ISubtitleContract {

    interface View {
        void speechRecognitionSuccess(List<SpeechRecognitionItemData> speechRecognitionItemDataList);
        void getFontTypeFaceDataSuccess(List<FontBean> fontBeanList);
        void getImageTabDataSuccess(List<BaseCategoryBean> categoryBeanList, boolean finishRefreshing);
    }

    interface Model extends BaseModel {
        /**
         * Returns a FontParentBean while the view callback takes a List<FontBean>, so the view
         * does not receive the model's result type as it is.
         */
        Observable<FontParentBean> getFontTypeface();
        Observable<List<BaseCategoryBean>> getImageTabData(int pageNum, int pageSize);
        Observable<List<LocalResourceData>> getImageListByKeyword(String keyword, int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<ISubtitleContract.View, ISubtitleContract.Model> {
        public abstract void startSpeechRecognition(String videoPath);
        public abstract void initFontTypeFaceData();
        public abstract void initChoiceImageTabData(boolean isRefresh);
        public abstract void getImageListByKeyword(int pageNum, String keyword);
        /**
         * The only presenter method here with a return value; it takes a string id, while the
         * model's image search works by keyword.
         */
        public abstract List<LocalResourceData> getImageList(String id);
        public abstract void saveViewCapture2Local(IBaseStrokeView strokeView);
    }
}
