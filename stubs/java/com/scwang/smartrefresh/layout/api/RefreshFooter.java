// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while pulling up. */
public interface RefreshFooter extends RefreshInternal {
    /** @return true when the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
