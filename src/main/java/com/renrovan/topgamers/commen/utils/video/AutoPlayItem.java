/*
 * Contract for a list item exposing a view that can be activated or deactivated.
 */
package com.renrovan.topgamers.commen.utils.video;

import android.view.View;

public interface AutoPlayItem {
    View getAutoplayView();
    void setActive();
    void deactivate();
}
