/*
 * Hands the profile lookup to a private AccountManager and returns its Observable unchanged,
 * adding no request handling of its own.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.account.contract.MyCollectContract;
import com.renrovan.topgamers.commen.entity.MemberBase;

import io.reactivex.Observable;

public class MyCollectModel implements MyCollectContract.Model {
    private AccountManager mAccountManager = new AccountManager();

    @Override
    public Observable<MemberBase> getUserInfoFromNet(String account) {
        return mAccountManager.getUserInfoFromNet(account);
    }
}
