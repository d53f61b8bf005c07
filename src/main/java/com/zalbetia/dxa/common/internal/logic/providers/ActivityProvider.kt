/*
 * Tracks the most recently created or resumed activity and fans activity lifecycle events out to
 * registered listeners. Each event type has its own thread-safe queue, with overloaded addListen
 * and removeListener picking the queue by listener type. The internal ping methods update the
 * tracked activity where relevant, then call every listener in that event's queue in registration
 * order.
 */
package com.zalbetia.dxa.common.internal.logic.providers

import android.app.Activity

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

object ActivityProvider {

    /**
     * Null before any create or resume ping, or once the tracked activity has been garbage
     * collected, because only a weak reference is held.
     */
    @JvmStatic
    val currentActivity: Activity?
        get() = currentActivityRef?.get()


    /**
     * Concurrent queues let listeners be added or removed while a ping is iterating; a listener
     * added twice is called twice, and one remove drops only one copy.
     */
    private val createdListeners: ConcurrentLinkedQueue<ActivityCreatedListener> = ConcurrentLinkedQueue()
    private val resumedListeners: ConcurrentLinkedQueue<ActivityResumedListener> = ConcurrentLinkedQueue()
    private val pausedListeners: ConcurrentLinkedQueue<ActivityPausedListener> = ConcurrentLinkedQueue()
    private val destroyedListeners: ConcurrentLinkedQueue<ActivityDestroyedListener> = ConcurrentLinkedQueue()

    @JvmStatic
    fun addListen(listener: ActivityCreatedListener) {
        createdListeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: ActivityCreatedListener) {
        createdListeners.remove(listener)
    }

    @JvmStatic
    fun addListen(listener: ActivityResumedListener) {
        resumedListeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: ActivityResumedListener) {
        resumedListeners.remove(listener)
    }

    @JvmStatic
    fun addListen(listener: ActivityPausedListener) {
        pausedListeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: ActivityPausedListener) {
        pausedListeners.remove(listener)
    }

    @JvmStatic
    fun addListen(listener: ActivityDestroyedListener) {
        destroyedListeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: ActivityDestroyedListener) {
        destroyedListeners.remove(listener)
    }

    /**
     * Only create and resume pings replace this, so after a pause or destroy it still points at
     * that activity until it is collected.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    /**
     * The reference is updated before listeners run, so any listener reading currentActivity sees
     * this activity.
     */
    internal fun pingCreatedListeners(activity: Activity) {
        currentActivityRef = WeakReference(activity)
        createdListeners.forEach { it.onActivityCreated(activity) }
    }
    internal fun pingDestroyedListeners(activity: Activity) {
        destroyedListeners.forEach { it.onActivityDestroyed(activity) }
    }
    internal fun pingPausedListeners(activity: Activity) {
        pausedListeners.forEach { it.onActivityPaused(activity) }
    }
    /**
     * Resume also updates the reference first, so returning to an earlier activity makes it
     * current again.
     */
    internal fun pingResumedListeners(activity: Activity) {
        currentActivityRef = WeakReference(activity)
        resumedListeners.forEach { it.onActivityResumed(activity) }
    }
}
