/*
 * Empty interface for a release view; it declares no methods.
 */
package com.renrovan.topgamers.activity.view;

public interface IReleaseView {
}
