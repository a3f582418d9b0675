/*
 * Supports picking a topic tag: checking whether a keyword already exists, creating it, loading a
 * topic list, and searching by keyword. Each presenter method has a Model counterpart and View
 * callbacks with matching names, and createTopic has only a success callback.
 */
package com.renrovan.topgamers.topic.contract;

import android.content.Context;

import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.bean.TopicSearchBean;

import io.reactivex.Observable;

import java.util.List;

public interface ISelectTopicContract {

    /**
     * Failure callbacks carry the error message of the failed request.
     */
    interface View extends BaseView {
        /**
         * The ExistBean's isExisted and topic_id tell whether the tag already exists and under
         * which id.
         */
        void checkResultSuccess(ExistBean result);

        void checkResultFailed();

        void createTopicSuccess(TopicBean topic);

        void getTopicListSuccess(List<TopicBean> topic);

        void getTopicListFailed(String msg);

        void searchTopicSuccess(TopicSearchBean result);

        void searchTopicFailed(String msg);
    }

    interface Model extends BaseModel {
        //检查tag是否已存在
        Observable<ExistBean> checkTopic(String tag);

        //创建新的tag
        Observable<TopicBean> createTopic(String tag);

        Observable<List<TopicBean>> getTopicList(int pageNumber, int pageSize);

        /**
         * type goes to the server unchanged.
         */
        Observable<TopicSearchBean> searchTopic(String keyword, String type);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void checkTopic(String keyword);

        public abstract void createTopic(String keyword);

        /**
         * Takes only a Context while the model needs pageNumber and pageSize, so a subclass picks
         * the page values.
         */
        public abstract void getTopicListFromNet(Context context);

        public abstract void searchTopicFromNet(String keyword, String type);
    }

}
