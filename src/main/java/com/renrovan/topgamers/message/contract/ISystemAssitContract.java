/*
 * Extends the base paged message contract for system assistant entries. Unlike the other models,
 * this one pages by a timestamp and page size, not by a page number.
 */
package com.renrovan.topgamers.message.contract;

import com.renrovan.topgamers.modules.sysmessage.model.SysAssistBean;

import io.reactivex.Observable;

import java.util.List;

public interface ISystemAssitContract {

    interface View extends IBaseMessageContract.View {

    }

    interface Model extends IBaseMessageContract.Model {
        Observable<List<SysAssistBean>> getSystemAssitList(long timeStamp,int pageSize);

    }

    abstract class Presenter extends IBaseMessageContract.Presenter<View, Model> {

    }
}
