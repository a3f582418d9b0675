/*
 * Groups the View, Model and Presenter for the search screen: the Presenter pulls suggestions, hot
 * keywords, comment-king rankings and hot prefectures from the Model as RxJava Observables and
 * reports each outcome to the View through matching success, empty or failure callbacks. The
 * Presenter is typed over this View and Model through BasePresenter. Its searchSuggest takes only
 * a refresh flag while the Model wants a page number and size, so the Presenter has to supply
 * those itself.
 */
package com.renrovan.topgamers.search.contract;

import com.renrovan.topgamers.commen.entity.SerachHistory;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.search.bean.CommentKingBean;
import com.renrovan.topgamers.search.bean.SearchHotKeywordsBean;
import com.renrovan.topgamers.search.bean.SearchHotPrefectureBean;
import com.renrovan.topgamers.search.bean.SearchHotTabBean;
import com.renrovan.topgamers.search.bean.SuggetstBean;

import io.reactivex.Observable;

import java.util.List;

public interface ISearchContract {
    /**
     * 该类主要用于中转V和M,V和M不会互相产生依赖
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 搜索建议
         *
         * @param keyword     关键字
         * @param isRefresh   是否是刷新或首次请求
         */
        public abstract void searchSuggest(String keyword, boolean isRefresh);

        /**
         * 获取热搜关键字数据
         */
        public abstract void getHotSearchData();

        /**
         * 获取顶级用户评论王 排名数据
         */
        public abstract void getCommentKingData();


        /**
         * The View pairs it with getHistoryDataSuccess and getHistoryDataEmpty; the Model offers
         * no history method.
         */
        public abstract void getHistoryData();

        /**
         * 获取热搜tab数据
         */
        public abstract void getHotTab();

        public abstract void getHotPrefecture();
    }

    /**
     * 该类主要用于与Model交互获取数据
     * M和V都不可有Presenter层的依赖
     */
    interface Model extends BaseModel {
        /**
         * 搜索建议
         * @param keyword     关键字
         */
        Observable<SuggetstBean> searchSuggest(String keyword, int pageNum, int pageSize);

        /**
         * Takes no paging arguments; the implementation fixes its request arguments in code.
         */
        Observable<List<SearchHotKeywordsBean>> getHotSearchData();

        Observable<List<CommentKingBean>> getCommentKingData();

        Observable<List<SearchHotPrefectureBean>> getHotPrefecture();
    }

    /**
     * 该类主要用于与Presenter交互传递数据给View
     * M和V都不可有Presenter层的依赖
     */
    interface View extends BaseView {
        /**
         * 获取搜索建议成功
         *
         * @param list        建议关键字列表
         * @param isRefresh   是否是刷新或首次请求
         */
        void getSearchSuggestSuccess(List<String> list, boolean isRefresh);

        /**
         * 结束刷新加载
         */
        void finishRefreshing();

        void getHotSearchDataSuccess(List<SearchHotKeywordsBean> list);

        void getCommentKingDataSuccess(List<CommentKingBean> list);

        void getSearchSuggetstFailed(boolean isClear);

        void getHistoryDataSuccess(List<SerachHistory> list);

        void getHistoryDataEmpty();

        void getHotTabSuccess(List<SearchHotTabBean> list);

        void getHotPrefectureSuccess(List<SearchHotPrefectureBean> list);

        /**
         * Only suggestions and comment-king data have failure callbacks in this View; the other
         * loads report success only.
         */
        void getCommentKingDataFailed();

    }
}
