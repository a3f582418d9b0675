/*
 * Feeds connectivity broadcasts through Robolectric's ConnectivityManager shadow and records which
 * NetworkChangeReceiver observer callback fires for each one. Each step sets the active network,
 * sends CONNECTIVITY_ACTION and idles the main looper, so the callback has run before the next
 * step. The receiver and observer are registered through static methods, so tearDown undoes both
 * to keep the state out of other tests. The last step proves that after unregistering, a broadcast
 * adds nothing.
 */
package com.renrovan.topgamers.account.business;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network broadcast reaches the registered observers as wifi, mobile or disconnect, and stops
 * once they unregister.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    /**
     * Records callbacks in arrival order, so the assertion also checks the order of events.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final NetworkChangeReceiver.NetStateChangeObserver mObserver = new NetworkChangeReceiver.NetStateChangeObserver() {
        @Override
        public void onWifiConnect() {
            mEvents.add("wifi");
        }

        @Override
        public void onMobileConnect() {
            mEvents.add("mobile");
        }

        @Override
        public void onDisconnect() {
            mEvents.add("disconnect");
        }
    };

    /**
     * Runs even when an assertion fails, so static registrations never outlive the test.
     */
    @After
    public void tearDown() {
        NetworkChangeReceiver.unRegisterObserver(mObserver);
        NetworkChangeReceiver.unRegisterReceiver(RuntimeEnvironment.getApplication());
    }

    @Test
    public void observersFollowTheNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkChangeReceiver.registerReceiver(context);
        NetworkChangeReceiver.registerObserver(mObserver);
        // Cleared after registering, so only the events caused by the setNetwork calls below are
        // counted.
        mEvents.clear();

        // Connected mobile gives "mobile", connected wifi gives "wifi", and wifi going down gives
        // "disconnect".
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        assertEquals(List.of("mobile", "wifi", "disconnect"), mEvents);

        NetworkChangeReceiver.unRegisterObserver(mObserver);
        NetworkChangeReceiver.unRegisterReceiver(context);
        // The receiver is unregistered, so this broadcast reaches no observer and the count stays
        // at 3.
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(3, mEvents.size());
    }

    /**
     * The broadcast carries no network data itself, so the active network must be set on the
     * shadow before sending. The looper idle then delivers the broadcast synchronously.
     */
    private void setNetwork(int type, boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available true, and coarse
        // state. Both states follow the connected flag.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
