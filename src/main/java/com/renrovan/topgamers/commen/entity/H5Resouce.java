/*
 * Holds four string values whose field names follow a host-like pattern, each with a plain getter
 * and setter, all null until set.
 */
package com.renrovan.topgamers.commen.entity;

public class H5Resouce {

    /**
     * Field names are used verbatim, underscores included, by the getters and setters, so a mapper
     * that binds by field or property name sees these exact keys.
     */
    private String h5_gaonengshike_com;
    private String g_alicdn_com;
    private String test_gaonengshike_com;
    private String at_alicdn_com;

    public String getH5_gaonengshike_com() {
        return h5_gaonengshike_com;
    }

    public void setH5_gaonengshike_com(String h5_gaonengshike_com) {
        this.h5_gaonengshike_com = h5_gaonengshike_com;
    }

    public String getG_alicdn_com() {
        return g_alicdn_com;
    }

    public void setG_alicdn_com(String g_alicdn_com) {
        this.g_alicdn_com = g_alicdn_com;
    }


    public String getTest_gaonengshike_com() {
        return test_gaonengshike_com;
    }

    public void setTest_gaonengshike_com(String test_gaonengshike_com) {
        this.test_gaonengshike_com = test_gaonengshike_com;
    }

    public String getAt_alicdn_com() {
        return at_alicdn_com;
    }

    public void setAt_alicdn_com(String at_alicdn_com) {
        this.at_alicdn_com = at_alicdn_com;
    }
}
