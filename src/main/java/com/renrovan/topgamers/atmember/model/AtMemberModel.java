/*
 * Builds the two member-list requests from NetService and passes each one through
 * RxHelper.handleResult. Threading and subscription are left to the presenter, which receives the
 * resulting Observable.
 */
package com.renrovan.topgamers.atmember.model;

import com.renrovan.topgamers.atmember.bean.AtMemberBaseInfo;
import com.renrovan.topgamers.atmember.contract.IAtMemberContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

public class AtMemberModel implements IAtMemberContract.Model {


    @Override
    public Observable<AtMemberBaseInfo> getAtMemberList(int pageNum,int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getAtMemberList(pageNum,pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<AtMemberBaseInfo> getSearchAtMemberList(int pageNum, int pageSize, String nickname) {
        // NetService takes the nickname first and the page arguments after it, which is the
        // reverse of this method's parameter order.
        return NetAPI.getInstance().getService(NetService.class)
                .getSearchAtMemberList(nickname,pageNum,pageSize)
                .compose(RxHelper.handleResult());
    }
}
