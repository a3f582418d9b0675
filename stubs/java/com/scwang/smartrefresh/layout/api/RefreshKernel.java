// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** Handed to a header or footer when the layout attaches it. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
