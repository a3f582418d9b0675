/*
 * Empty marker interface that view contracts such as IMessageListView extend.
 */
package com.renrovan.topgamers.presenter.interfaces;

public interface IBaseView {
}
