/*
 * Robolectric tests of LiveBus.getDefault(). subscribe gives an observable for a name and a tag,
 * postEvent delivers to it, and clear drops a channel by its joined key. The tests check three
 * things. Events stay in their own channel until it is cleared. A subscriber that comes later
 * misses events posted before it. An observer whose owner is only CREATED gets an event posted
 * while it was inactive once the owner resumes. Each test uses channel names of its own.
 */
package com.belrania.develop.design.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveBusTest {

    /**
     * A LifecycleOwner that is RESUMED from construction, so observers attached to it are active
     * at once. A test lowers it to CREATED to get an inactive observer.
     */
    private static class Owner implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private final Owner owner = new Owner();
    private final LiveBus bus = LiveBus.getDefault();

    @Test
    public void eventReachesOnlyItsChannelUntilCleared() {
        List<String> screenA = new ArrayList<>();
        List<String> screenB = new ArrayList<>();
        bus.subscribe("screenA", "DATAlogin", String.class).observe(owner, screenA::add);
        // Same tag, different name: screenB must get nothing from posts to screenA.
        bus.subscribe("screenB", "DATAlogin", String.class).observe(owner, screenB::add);

        bus.postEvent("screenA", "DATAlogin", "ok");
        // clear takes the name and tag concatenated, here "screenADATAlogin", so the post after it
        // reaches no screenA observer.
        bus.clear("screenA" + "DATAlogin");
        bus.postEvent("screenA", "DATAlogin", "after clear");

        assertEquals(Arrays.asList("ok"), screenA);
        assertTrue(screenB.isEmpty());
    }

    @Test
    public void laterSubscriberDoesNotGetAnEarlierEvent() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        bus.subscribe("badge", null, String.class).observe(owner, first::add);
        bus.postEvent("badge", null, "3");
        // The second observer joins after "3" was posted, so it sees only "4", while the first
        // sees both.
        bus.subscribe("badge", null, String.class).observe(owner, second::add);
        bus.postEvent("badge", null, "4");

        assertEquals(Arrays.asList("3", "4"), first);
        assertEquals(Arrays.asList("4"), second);
    }

    @Test
    public void eventPostedBeforeALaterSubscriberStartsReachesIt() {
        bus.subscribe("unread", null, String.class);
        bus.postEvent("unread", null, "3");
        Owner starting = new Owner();
        // The observer attaches while its owner is only CREATED. "3" is posted before it exists
        // and is not replayed to it, while "4", posted while it is inactive, arrives when the
        // owner is RESUMED.
        starting.registry.setCurrentState(Lifecycle.State.CREATED);
        List<String> later = new ArrayList<>();
        bus.subscribe("unread", null, String.class).observe(starting, later::add);
        bus.postEvent("unread", null, "4");
        starting.registry.setCurrentState(Lifecycle.State.RESUMED);

        assertEquals(Arrays.asList("4"), later);
    }
}
