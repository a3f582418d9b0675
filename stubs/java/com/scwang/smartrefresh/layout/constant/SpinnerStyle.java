// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while pulled; this replacement translates it with the content. */
public enum SpinnerStyle {
    Translate
}
