/*
 * CommonObserver's constructor passes itself to addRequest when its context implements this.
 */
package com.renrovan.topgamers.commen.http;

public interface RxLifeRecycler {
    void addRequest(CommonObserver observer);

    void destroyRequest();
}
