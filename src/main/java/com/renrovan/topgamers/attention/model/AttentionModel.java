/*
 * Builds the follow request from the network service and composes it with RxHelper.handleResult to
 * produce an Observable of AttentionInfo. No schedulers are set here; AttentionManager chooses the
 * threads when it subscribes.
 */
package com.renrovan.topgamers.attention.model;

import com.renrovan.topgamers.attention.contract.IAttentionContract;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

public class AttentionModel implements IAttentionContract.Model {

    @Override
    public Observable<AttentionInfo> attentionUser(long userId,
                                     boolean isAttention,
                                     String from) {
        return NetAPI.getInstance().getService(NetService.class).attentionUser(userId,isAttention,from)
                .compose(RxHelper.handleResult());
    }





}
