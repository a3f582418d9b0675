/*
 * Mutable model of one hot-search keyword with plain getters and setters;
 * SearchPresenter.getHotSearchData hands a list of these to the view. Unlike the prefecture beans
 * it does not implement Serializable.
 */
package com.renrovan.topgamers.search.bean;

/**
 * 热搜关键字数据
 */
public class SearchHotKeywordsBean {
    private int id;
    /**
     * 热搜关键字
     */
    private String name;
    /**
     * 跳转类型与参数，交给 PageJumpUtils.jump2OtherPage
     */
    private String redirect_type;
    /**
     * Read together with redirect_type; neither value is checked here.
     */
    private String redirect_params;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_params() {
        return redirect_params;
    }

    public void setRedirect_params(String redirect_params) {
        this.redirect_params = redirect_params;
    }
}
