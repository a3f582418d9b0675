/*
 * Calls the Retrofit services built by NetAPI against StandInServer and blocks on each Observable,
 * so every request completes inside the test. RxHelper.handleResult unwraps the BaseRespose
 * envelope into its data. blackListIds rereads the black list after each change, so both the add
 * and the removal can be seen. setUp starts the server and runs initData before getService, since
 * NetAPI is set up by initData.
 */
package com.renrovan.topgamers.commen.http;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.entity.BlackInfo;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.framework.base.bean.BaseRespose;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's http layer (NetAPI set up by TopGameApplication.initData, NetService, RxHelper,
 * RxSubscriber) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetServiceTest {

    /** An address the app never calls, to reach the error path. */
    interface Unknown {
        /**
         * A path relative to NetAPI's base url, for which the server has no route.
         */
        @GET("no/such/api")
        Observable<BaseRespose<Object>> call();
    }

    private NetService mService;

    @Before
    public void setUp() {
        StandInServer.start();
        // as GuideActivity does once the privacy policy is agreed to
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        mService = NetAPI.getInstance().getService(NetService.class);
    }

    @Test
    public void blackingAUserPutsItInTheBlackListAndUnblackingTakesItOut() {
        // The toggle test depends on the server starting with 4242 not in the list, which this
        // first check confirms.
        assertFalse(blackListIds().contains(4242));

        // Status "1" flips the state: the identical call below takes 4242 back out of the list.
        mService.updateUserBlackStatus("4242", "1").compose(RxHelper.handleResult()).blockingFirst();
        assertTrue(blackListIds().contains(4242));

        mService.updateUserBlackStatus("4242", "1").compose(RxHelper.handleResult()).blockingFirst();
        assertFalse(blackListIds().contains(4242));
    }

    @Test
    public void anAddressTheServerDoesNotKnowReachesTheSubscribersErrorHook() {
        final int[] code = {0};
        // blockingSubscribe runs the subscriber's callbacks on this thread before it returns, so
        // code[0] is set when the assert runs. The value 200 marks an unexpected success.
        NetAPI.getInstance().getService(Unknown.class).call().compose(RxHelper.<Object>handleResult())
                .blockingSubscribe(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        code[0] = 200;
                    }

                    @Override
                    protected void _onError(int c, String message) {
                        code[0] = c;
                    }
                });
        // The unknown path must be reported to _onError with RxSubscriber.ERROR_CODE.
        assertEquals(RxSubscriber.ERROR_CODE, code[0]);
    }

    private List<Integer> blackListIds() {
        // blockingFirst waits for the unwrapped list. Only each BlackInfo.id is kept, for the
        // contains checks.
        List<BlackInfo> list = mService.getUserBlackList("1", "20").compose(RxHelper.handleResult()).blockingFirst();
        List<Integer> ids = new java.util.ArrayList<>();
        for (BlackInfo info : list) {
            ids.add(info.id);
        }
        return ids;
    }
}
