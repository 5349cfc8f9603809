/*
 * Exercises the shared RxBus.INSTANCE. An event passed to publish is kept and handed to the next
 * listen call exactly once. post and send deliver to observers already subscribed, and
 * listenSticky replays the latest event of its class. Because the singleton lives across tests,
 * each test disposes the observers it opened.
 */
package org.belneren.mobile99dots.rxbus;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.Test;

/** Events published before their screen listens reach it once; sticky listeners get the last one. */
public class RxBusTest {

    /**
     * Events are told apart by class: Opened is used for the publish and listen path, Chosen for
     * the live and sticky paths.
     */
    static final class Opened {
        final int id;

        Opened(int id) {
            this.id = id;
        }
    }

    static final class Chosen {
        final String name;

        Chosen(String name) {
            this.name = name;
        }
    }

    @Test
    public void anEventPublishedWhileNobodyListensGoesToTheNextListenerOnly() {
        RxBus.INSTANCE.publish(new Opened(7));

        TestObserver<Opened> first = RxBus.INSTANCE.listen(Opened.class).test();
        first.assertValueCount(1);
        assertEquals(7, first.values().get(0).id);
        first.dispose();

        // A second listener gets nothing, so the kept event was handed out once and then dropped.
        RxBus.INSTANCE.listen(Opened.class).test().assertNoValues().dispose();
    }

    @Test
    public void aListenerThatOpenedOnAKeptEventDoesNotKeepTheNextOneFromTheNextListener() {
        RxBus.INSTANCE.publish(new Opened(8));
        TestObserver<Opened> first = RxBus.INSTANCE.listen(Opened.class).test();
        // This event is published while first is still subscribed, yet it is still kept for the
        // next new listener rather than being used up by first.
        RxBus.INSTANCE.publish(new Opened(9));

        TestObserver<Opened> second = RxBus.INSTANCE.listen(Opened.class).test();
        second.assertValueCount(1);
        assertEquals(9, second.values().get(0).id);
        RxBus.INSTANCE.listen(Opened.class).test().assertNoValues().dispose();
        first.dispose();
        second.dispose();
    }

    @Test
    public void liveEventsReachListenersAndStickyListenersGetTheLastOne() {
        TestObserver<Chosen> live = RxBus.INSTANCE.observe(Chosen.class).test();
        // post and send both reach the live observer, so it counts 2.
        RxBus.INSTANCE.post(new Chosen("TU 1"));
        RxBus.INSTANCE.send(new Chosen("TU 2"));
        live.assertValueCount(2);

        // Subscribed after both events, the sticky listener gets only the last one, TU 2.
        TestObserver<Chosen> sticky = RxBus.INSTANCE.listenSticky(Chosen.class).test();
        sticky.assertValueCount(1);
        assertEquals("TU 2", sticky.values().get(0).name);
        live.dispose();
        sticky.dispose();
    }
}
