package com.renrovan.topgamers.post.api;

import java.io.Serializable;

/**
 * 发帖可选的专区（getPrefectureList 的一项），代码中只作列表类型使用。
 */
public class PostPrefecture implements Serializable {
}
