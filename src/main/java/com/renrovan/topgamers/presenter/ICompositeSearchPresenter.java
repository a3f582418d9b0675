/*
 * The contract a combined-search presenter offers its screen: run a keyword search of a given
 * type, and toggle following a listed user.
 */
package com.renrovan.topgamers.presenter;

import android.content.Context;
import android.view.View;

import com.renrovan.topgamers.commen.entity.SearchUserBean;

public interface ICompositeSearchPresenter {

    public void searchCompositeKeyword(Context context, String keyword, int searchType);

    public void attentionUser(Context context, SearchUserBean searchUserBean, View view);
}
