/*
 * Carries the result of a paged prefecture list request: an h5 object of type htmlDetail, template
 * video entries and the PrefectureContentData list. Both the list model and the detail model's
 * getH5Url return this type.
 */
package com.renrovan.topgamers.prefecture.bean;

import com.renrovan.topgamers.template.bean.TemplateVideoData;

import java.util.List;

public class PrefectureListData {

    private htmlDetail h5;
    private List<TemplateVideoData> templates;

    private List<PrefectureContentData> list;

    public htmlDetail getH5() {
        return h5;
    }

    public void setH5(htmlDetail h5) {
        this.h5 = h5;
    }

    public List<TemplateVideoData> getTemplates() {
        return templates;
    }

    public void setTemplates(List<TemplateVideoData> templates) {
        this.templates = templates;
    }

    public List<PrefectureContentData> getList() {
        return list;
    }

    public void setList(List<PrefectureContentData> list) {
        this.list = list;
    }
}
