/*
 * Read-only sign-in status: the class has getters but no setters, so from outside it only
 * reflection can fill the private fields. Otherwise the strings and list read null and
 * continue_days reads 0. Each ResultBean wraps a single date string.
 */
package com.renrovan.topgamers.user.bean;

import java.util.List;

/**
 * 签到状态：今天的日期、连续签到天数、签到说明和已签到的日期
 */
public class CheckSignInBean {

    private String today;
    private int continue_days;
    private String notice;
    private List<ResultBean> result;

    public String getToday() {
        return today;
    }

    public int getContinue_days() {
        return continue_days;
    }

    public String getNotice() {
        return notice;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String date;

        public String getDate() {
            return date;
        }
    }
}
