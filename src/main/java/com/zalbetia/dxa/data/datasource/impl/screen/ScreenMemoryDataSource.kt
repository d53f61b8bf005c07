package com.zalbetia.dxa.data.datasource.impl.screen

import com.zalbetia.dxa.common.internal.models.Screen
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * In-memory screen registry guarded by one read-write lock, so every map access must take it.
 */
@Suppress("unused")
class ScreenMemoryDataSource {


    private val rwLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    /**
     * LinkedHashMap keeps insertion order, which getLast and the name lookup rely on.
     */
    private val screens: MutableMap<Long, Screen> = LinkedHashMap()

    /**
     * Pre resumed screens are screens that hasn't been actually added as the 'current screen' (they are not top of back stack)
     * */
    val preResumedScreens = ConcurrentHashMap<Long, List<Screen>>()

    fun addChild(parentScreenId: Long, child: Screen) {
        rwLock.writeLock().withLock {
            // Does nothing if the parent is not tracked or has no children list.
            screens[parentScreenId]?.children?.add(child)
        }
    }

    fun addScreenToPreResumedScreens(parentId: Long, screen: Screen) {
        rwLock.writeLock().withLock {
            val screensList = preResumedScreens[parentId]
            if (screensList != null) {
                // A new list is stored instead of mutating the old one, so lists already returned
                // to readers stay unchanged.
                preResumedScreens[parentId] = screensList + screen
            } else {
                preResumedScreens[parentId] = listOf(screen)
            }
        }
    }

    /**
     * Clean screens map
     */
    fun clean() {
        rwLock.writeLock().withLock {
            screens.clear()
        }
    }

    fun clear(screenId: Long) {
        rwLock.writeLock().withLock {
            if (screens.containsKey(screenId)) {
                screens.remove(screenId)
            }
        }
    }

    /**
     * Get screens
     * */
    fun get(): Map<Long, Screen> {
        return rwLock.readLock().withLock {
            // Returns a copy so callers can iterate without holding the lock.
            screens.toMap()
        }
    }

    /**
     * Get last added screen
     * */
    fun getLast(): Screen {
        rwLock.readLock().withLock {
            // With no screens tracked a fresh default Screen is returned instead of null.
            return screens.values.lastOrNull() ?: Screen()
        }
    }

    fun getPreResumedScreens(parentId: Long): List<Screen> {
        return rwLock.readLock().withLock {
            this.preResumedScreens[parentId] ?: emptyList()
        }
    }

    /**
     * Check if there are screens in memory or the internal map is empty
     * */
    fun isThereScreenOnTracking(): Boolean {
        rwLock.readLock().withLock {
            return screens.isNotEmpty()
        }
    }

    /**
     * Add screen to screens map
     *
     * @param screenId the screen id
     * @param screen the screen to be added
     */
    fun put(screenId: Long, screen: Screen) {
        rwLock.writeLock().withLock {
            screens[screenId] = screen
        }
    }

    /**
     * Remove child
     * */
    fun removeChild(parentScreenId: Long, child: Screen) {
        rwLock.writeLock().withLock {
            screens[parentScreenId]?.children?.removeIf { it.id == child.id }
        }
    }

    /**
     * Remove a screen that is store into the list of [preResumedScreens]
     * */
    fun removePreResumedScreen(screen: Screen) {
        rwLock.writeLock().withLock {
            // Screens without a parent are ignored.
            screen.parent?.let { parentId ->
                preResumedScreens[parentId].orEmpty().let { screens ->
                    val updatedScreens = arrayListOf<Screen>()
                    screens.forEach { s ->
                        if (s.id != screen.id) {
                            updatedScreens.add(s)
                        }
                    }
                    // Stores a list even if the parent had none, leaving an empty entry behind.
                    preResumedScreens[parentId] = updatedScreens
                }
            }
        }
    }

    /**
     * Mark the screen as uploading
     * */
    fun setAsUploading(screenId: Long) {
        rwLock.writeLock().withLock {
            // Has no effect for ids that are not tracked.
            screens[screenId]?.uploading = true
        }
    }

    operator fun get(screenId: Long): Screen? {
        rwLock.readLock().withLock {
            return screens[screenId]
        }
    }

    operator fun get(screenName: String): Screen? = rwLock.readLock().withLock {
        // The values are copied and walked from the end, so the most recently added screen with
        // that name wins.
        screens.values.toList().listIterator(screens.size).let { itr ->
            while (itr.hasPrevious()) {
                itr.previous().let { screen ->
                    if (screen.name == screenName) {
                        return screen
                    }
                }
            }
        }
        return null
    }
}
