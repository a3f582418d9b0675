/*
 * Models the splash advertising data as a list of OnloadadBean entries, each a type string with
 * its params string.
 */
package com.renrovan.topgamers.activity.bean;

import java.util.List;

/**
 * 开屏广告配置：onloadad 为开屏广告列表
 */
public class AdvertiseBean {

    /**
     * Null until set, so callers must check it before iterating or indexing.
     */
    private List<OnloadadBean> onloadad;

    public List<OnloadadBean> getOnloadad() {
        return onloadad;
    }

    public void setOnloadad(List<OnloadadBean> onloadad) {
        this.onloadad = onloadad;
    }

    /**
     * 单条开屏广告，type 与 params 交给 PageJumpUtils 跳转
     */
    public static class OnloadadBean {
        private String type;
        private String params;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }
}
