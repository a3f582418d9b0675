/*
 * Empty marker interface; implementing it requires no methods.
 */
package com.renrovan.topgamers.modules.dubbing.view;

public interface IDubbingHandleView {
}
