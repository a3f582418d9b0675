/*
 * Extends the base paged message contract for system messages. Only the model adds a method,
 * loading one page of entries by page number and size.
 */
package com.renrovan.topgamers.message.contract;

import com.renrovan.topgamers.modules.sysmessage.model.SystemMsgBean;

import io.reactivex.Observable;

import java.util.List;

public interface ISystemPrivateMessageContract {

    interface View extends IBaseMessageContract.View {

    }

    interface Model extends IBaseMessageContract.Model {
        Observable<List<SystemMsgBean>> getSystemMessageList(int page, int pageSize);
    }

    abstract class Presenter extends IBaseMessageContract.Presenter<View, Model> {

    }
}
