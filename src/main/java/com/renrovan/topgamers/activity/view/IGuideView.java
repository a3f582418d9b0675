/*
 * Callbacks for a guide screen: show an advertisement or jump to the home activity.
 */
package com.renrovan.topgamers.activity.view;

public interface IGuideView {
    void showAdvertise();

    void jump2HomeActivity();
}
