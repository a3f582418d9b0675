/*
 * Carries the selected and options lists of CommunityInfo, the same shape as the base info holder
 * without recommendations. Lists are stored and returned by reference, and any list never set
 * reads as null.
 */
package com.renrovan.topgamers.community.bean;

import java.util.List;

public class CommunityGuidanceBean {

    /**
     * selected : [{"name":"测试社区1","id":14}]
     * options : [{"name":"选择更多1","id":3},{"name":"选择更多2","id":4},{"name":"选择更多3","id":5},{"name":"选择更多4","id":6},{"name":"选择更多5","id":7},{"name":"选择更多6","id":8},{"name":"选择更多7","id":9},{"name":"选择更多8","id":10},{"name":"选择更多9","id":11},{"name":"选择更多10","id":12},{"name":"选择更多11","id":13}]
     */
    private List<CommunityInfo> selected;
    private List<CommunityInfo> options;

    public List<CommunityInfo> getSelected() {
        return selected;
    }

    public void setSelected(List<CommunityInfo> selected) {
        this.selected = selected;
    }

    public List<CommunityInfo> getOptions() {
        return options;
    }

    public void setOptions(List<CommunityInfo> options) {
        this.options = options;
    }
}
