/*
 * Generic contract for any source that can hand back a list of items.
 */
package com.renrovan.topgamers.commen.utils.video.inteface;

import java.util.List;

public interface AbstructProvider<T> {

    List<T> getList();
}
