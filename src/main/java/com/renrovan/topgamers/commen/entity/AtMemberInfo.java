/*
 * Describes a mentioned user together with the span that mention occupies in a text, given as a
 * start offset and a length. Spans sort by start offset.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

public class AtMemberInfo implements Serializable, Comparable<AtMemberInfo> {

    private long id;
    private String name;//用户的昵称
    private String pinyin;
    public int length;//长度
    public int from;//第几个字符开始
    private String portrait;//用户头像
    private String self_introduction;
    private String user_id;//用户id
    private int mType;
    private boolean isShowTips;// 是否显示关注提示

    public AtMemberInfo() {
    }

    public String getName() {
        return name;
    }

    public String getSelf_introduction() {
        return self_introduction;
    }

    public String getPortrait() {
        return portrait;
    }

    /**
     * The tip flag and its type are always set together.
     */
    public void setShowTips(boolean showTips, int type) {
        isShowTips = showTips;
        mType = type;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public int getType() {
        return mType;
    }

    public long getId() {
        return id;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setLength(int length) {
        this.length = length;
    }


    public int getStart() {
        return from;
    }

    /**
     * End is start plus length: from 5 with length 3 gives 8.
     */
    public int getEnd() {
        return from + length;
    }

    @Override
    public int compareTo(AtMemberInfo atMemberInfo) {
        // Orders by start offset ascending, so an item starting at 2 sorts before one at 7. The
        // result is never 0: equal starts return 1.
        if (atMemberInfo.getStart() > getStart()) {
            return -1;
        }
        return 1;
    }

}
