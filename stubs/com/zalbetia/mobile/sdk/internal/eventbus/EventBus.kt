// Stand-in for the shared in-process event bus of the maker's mobile SDKs, which the analytics SDK
// looks up by name at run time: a small working bus. Subscribers get the events so far on
// subscribing, then each emitted event.
package com.zalbetia.mobile.sdk.internal.eventbus

/** An event on the bus, with its payload and the time it was made. */
abstract class Event<T>(val payload: T, val timestamp: Long = System.currentTimeMillis())

interface Subscriber {
    fun onEvent(event: Event<*>)

    /** The events emitted before subscribing, oldest first in [queue]; [stack] newest first. */
    fun onSubscribe(queue: List<Event<*>>, stack: List<Event<*>>)
}

interface Subscription {
    fun unsubscribe()
}

object EventBus {
    private val subscribers = mutableListOf<Subscriber>()
    private val history = mutableListOf<Event<*>>()

    @Synchronized
    fun subscribe(subscriber: Subscriber): Subscription {
        subscriber.onSubscribe(history.toList(), emptyList())
        subscribers.add(subscriber)
        return object : Subscription {
            override fun unsubscribe() = synchronized(this@EventBus) { subscribers.remove(subscriber); Unit }
        }
    }

    @Synchronized
    fun emit(event: Event<*>) {
        history.add(event)
        subscribers.toList().forEach { it.onEvent(event) }
    }
}
