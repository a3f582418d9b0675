/*
 * Serializable tag entry: an int type that picks where the tag leads, a tag id and name, a
 * redirect type and params, the index of the fragment it belongs to, and three flags for
 * second-level tags (selected, carried out, forced). The class only stores these values. Ordering
 * forced tags first and acting on the other flags is left to the code that reads them.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

/**
 * 功    能：标签实体
 */
public class TagBean implements Serializable {

    /**
     * type 1 跳转原生 2 跳转信息流 3 跳转首页tab
     * tag_id : 1
     * name : 活动
     * redirect_type
     * redirect_params
     * fragmentPosition 属于那个Fragment
     * is_selected true // 表示该标签被 选中
     * is_carry_info true // 表示要把该标签携带出去
     * is_force_tag true // 表示该标签 强插（强插标签都是要放在第一个，强插多个，按照顺序前面一个标签依然是顺序中第一个，如果强插与不强插混合，那么强插在第一 未强插的按照顺序走）
     * // 以上字段 都针对于二级标签
     */

    private int type;
    private int tag_id;
    private String name;
    private String redirect_type;
    private String redirect_params;
    /**
     * Index of the owning fragment. An unset value reads as 0, the same as the first fragment, so
     * callers cannot tell "never assigned" from "first".
     */
    private int fragmentPosition;
    /**
     * All three flags are primitive booleans defaulting to false, so a tag starts unselected, not
     * carried and not forced until a setter changes it.
     */
    private boolean is_selected;
    private boolean is_carry_info;
    private boolean is_force_tag;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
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

    public int getFragmentPosition() {
        return fragmentPosition;
    }

    public void setFragmentPosition(int fragmentPosition) {
        this.fragmentPosition = fragmentPosition;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isIs_carry_info() {
        return is_carry_info;
    }

    public void setIs_carry_info(boolean is_carry_info) {
        this.is_carry_info = is_carry_info;
    }

    public boolean isIs_force_tag() {
        return is_force_tag;
    }

    public void setIs_force_tag(boolean is_force_tag) {
        this.is_force_tag = is_force_tag;
    }
}
