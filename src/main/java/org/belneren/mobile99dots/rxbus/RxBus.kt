package org.belneren.mobile99dots.rxbus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * App-wide event bus. Screens often publish an event and then open the screen that listens for
 * it, so an event published while nobody listens for its type is kept and handed to the next
 * listener of that type (once). A listener that opened on a kept event is such a screen: it does
 * not count as listening, so the next event of its type is kept for the next screen even while it
 * stays subscribed (some screens never dispose theirs). listenSticky also gets the last event of
 * its type even when it was already delivered.
 */
object RxBus {

    private val bus = PublishSubject.create<Any>()
    private val lastEvents = ConcurrentHashMap<Class<*>, Any>()
    private val pendingEvents = ConcurrentHashMap<Class<*>, Any>()
    private val listenerCounts = ConcurrentHashMap<Class<*>, AtomicInteger>()

    @JvmField
    val instance: RxBus = this

    fun publish(event: Any) {
        lastEvents[event.javaClass] = event
        if (listenerCount(event.javaClass).get() == 0) {
            pendingEvents[event.javaClass] = event
        } else {
            pendingEvents.remove(event.javaClass)
        }
        bus.onNext(event)
    }

    fun post(event: Any) = publish(event)

    fun send(event: Any) = publish(event)

    /** Events of the type from now on, preceded by one published while nobody listened. */
    fun <T : Any> listen(eventType: Class<T>): Observable<T> = listen(eventType, false)

    fun <T : Any> observe(eventType: Class<T>): Observable<T> = listen(eventType, false)

    /** Events of the type from now on, preceded by the last one published. */
    fun <T : Any> listenSticky(eventType: Class<T>): Observable<T> = listen(eventType, true)

    private fun <T : Any> listen(eventType: Class<T>, sticky: Boolean): Observable<T> = Observable.defer {
        val pending = pendingEvents.remove(eventType)
        val count = if (pending == null) listenerCount(eventType) else AtomicInteger()
        count.incrementAndGet()
        val first = if (sticky) lastEvents[eventType] else pending
        val live = bus.ofType(eventType)
        (if (first != null) live.startWithItem(eventType.cast(first)!!) else live)
            .doFinally { count.decrementAndGet() }
    }

    private fun listenerCount(eventType: Class<*>): AtomicInteger =
        listenerCounts.getOrPut(eventType) { AtomicInteger() }
}
