/*
 * Wrapper for one page of suggested keywords; SearchPresenter.searchSuggest passes keywords to the
 * view, or null when the bean itself is null.
 */
package com.renrovan.topgamers.search.bean;

import java.util.List;

/**
 * 搜索建议数据
 */
public class SuggetstBean {
    /**
     * 建议关键字列表
     */
    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
