/*
 * Wraps one entry of a hot-search list: type, per its comment, says which of the member beans the
 * entry carries, and readers pick a field by that code. Nothing here ties type to the fields, so
 * any mix of them may be set.
 */
package com.renrovan.topgamers.search.bean;

import com.renrovan.topgamers.commen.entity.SerachHistory;

public class SearchHotBaseBean {
    /**
     * The listed codes cover history, hotKey and hotAuthor only; no code here names hotPrefecture.
     */
    private int type;//0 为历史搜索  1 为热搜 2为评论王
    //历史搜索部分
    private SerachHistory history;
    //热搜榜单部分
    private SearchHotKeywordsBean hotKey;
    //评论王部分
    private CommentKingBean hotAuthor;
    //热搜防区
    private SearchHotPrefectureBean hotPrefecture;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SerachHistory getHistory() {
        return history;
    }

    public void setHistory(SerachHistory history) {
        this.history = history;
    }

    public SearchHotKeywordsBean getHotKey() {
        return hotKey;
    }

    public void setHotKey(SearchHotKeywordsBean hotKey) {
        this.hotKey = hotKey;
    }

    public CommentKingBean getHotAuthor() {
        return hotAuthor;
    }

    public void setHotAuthor(CommentKingBean hotAuthor) {
        this.hotAuthor = hotAuthor;
    }

    /**
     * 热搜防区
     */
    public SearchHotPrefectureBean getHotPrefecture() {
        return hotPrefecture;
    }

    /**
     * 热搜防区
     */
    public void setHotPrefecture(SearchHotPrefectureBean hotPrefecture) {
        this.hotPrefecture = hotPrefecture;
    }


}
