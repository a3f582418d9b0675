/*
 * Empty presenter class with no fields or methods.
 */
package com.renrovan.topgamers.activity.presenter;

public class DraftNumberPresenter {
}
