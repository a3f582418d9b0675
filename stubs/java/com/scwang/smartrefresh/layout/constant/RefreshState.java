// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.constant;

/** States of the pull-down (header) and pull-up (footer) gestures. */
public enum RefreshState {
    None,
    PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, PullUpCanceled, ReleaseToLoad, Loading, LoadFinish
}
