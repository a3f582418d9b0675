/*
 * Treats LiveDataBus channels as plain LiveData on the test thread. setValue delivers
 * synchronously to observeForever observers, so the received list is checked right after each
 * send.
 */
package com.renrovan.topgamers.commen;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens listen on named channels ("loginSuccessEvent", "loginOutEvent", ...): a listener gets
 * only the events sent after it registered, and stops getting them once removed.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    @Test
    public void lateObserverDoesNotGetAnEarlierEvent() {
        // Each call with the same name gives the same channel. The value set before observing must
        // not be replayed, unlike plain LiveData, which hands a new observer its latest value.
        LiveDataBus.get().with("testLateEvent").setValue("before");
        final List<Object> received = new ArrayList<>();
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                received.add(o);
            }
        };
        LiveDataBus.get().with("testLateEvent").observeForever(observer);
        assertEquals(0, received.size());

        LiveDataBus.get().with("testLateEvent").setValue("after");
        assertEquals(1, received.size());
        assertEquals("after", received.get(0));

        // After removal, the later send leaves the list with its single "after" entry.
        LiveDataBus.get().with("testLateEvent").removeObserver(observer);
        LiveDataBus.get().with("testLateEvent").setValue("removed");
        assertEquals(1, received.size());
    }
}
