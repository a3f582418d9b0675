/*
 * Page of VideoInfo items with last_id; both fields are private and have only getters, so this
 * class never assigns them.
 */
package com.renrovan.topgamers.commen.entity;

import java.util.List;

public class UserLikeVideoInfo {
    private long last_id;

    private List<VideoInfo> list;

    public long getLast_id() {
        return last_id;
    }

    public List<VideoInfo> getList() {
        return list;
    }
}
