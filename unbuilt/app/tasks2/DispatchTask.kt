/*
 * Runs one of three deferred jobs chosen by kind, each acting on the untyped target with the
 * stored width and height. Kind 0 copies the size into a SizeAwareTask; kind 1 hands the size to
 * WindowsInsetsManager.b. Any other kind treats the target as a FrameLoader and fills its frame
 * cache for the window of frames ahead of the current one, drawing missing frames into reused or
 * newly pooled bitmaps of width by height. The frame path ends by setting the loader's threshold
 * frame and clearing isPreparing.
 */
package app.tasks2

import android.graphics.Bitmap

import com.swmansion.reanimated.keyboard.WindowsInsetsManager

import framecache.CachedFrame
import framecache.FrameLoader

import java.util.ArrayDeque

import references.DefaultCloseableRef

/**
 * Every kind other than 0 and 1 takes the frame-loading path, so target must then be a FrameLoader
 * or the cast throws.
 */
class DispatchTask(val target: Any?, val width: Int, val height: Int, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val task = target as SizeAwareTask
                // changed makes sure onSizeChanged is called at most once, and only when a
                // dimension really differs; e.g. 100x50 becoming 100x60 updates the height and
                // calls it once, while the same size twice calls nothing.
                var changed = false
                if (task.width != width) {
                    task.width = width
                    changed = true
                }
                if (task.height != height) {
                    task.height = height
                    changed = true
                }
                if (changed) {
                    task.onSizeChanged()
                }
            }

            1 -> {
                WindowsInsetsManager.b(target as WindowsInsetsManager, width, height)
            }

            else -> {
                val loader = target as FrameLoader
                // Starts over whenever the current frame is no longer among the frames to keep.
                outer@ while (true) {
                    var startFrame = loader.currentFrame
                    // A negative current frame starts the window at frame 0.
                    if (startFrame < 0) {
                        startFrame = 0
                    }
                    val scheduler = loader.scheduler
                    val count = loader.bufferSize
                    // The window holds bufferSize positions starting at startFrame, each mapped
                    // through the scheduler; e.g. startFrame 3 with bufferSize 4 asks for
                    // positions 3, 4, 5 and 6.
                    val frames = (0 until count).map { scheduler.frameNumberAt(it + startFrame) }
                    val keptFrames = ArrayList<Int>()
                    for (frame in frames) {
                        if (loader.frameNumbers.contains(frame)) {
                            keptFrames.add(frame)
                        }
                    }
                    val keptSet = keptFrames.toSet()
                    // Cache keys outside the kept set become reusable slots, taken in order; their
                    // entries are overwritten and stored again under a new frame number.
                    val freeSlots = ArrayDeque(loader.frameCache.keys - keptSet)
                    for (frameNumber in keptFrames) {
                        if (loader.frameCache.get(frameNumber) != null) {
                            continue
                        }
                        val current = loader.currentFrame
                        var slot = -1
                        // A current frame of -1 never forces a restart; only a real frame that has
                        // moved since the window was built and lies outside the kept set does.
                        if (current != -1 && current != startFrame && !keptSet.contains(current)) {
                            continue@outer
                        }
                        val polled = freeSlots.pollFirst()
                        if (polled != null) {
                            slot = polled
                        }
                        // If the slot has no entry or its bitmap ref gives no clone, a fresh
                        // pooled ARGB_8888 bitmap backs a new CachedFrame.
                        var cached = loader.frameCache.get(slot) as CachedFrame?
                        var bitmap = cached?.bitmapRef?.cloneOrNull()
                        if (cached == null || bitmap == null) {
                            val created = loader.bitmapPool.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            cached = CachedFrame(created as DefaultCloseableRef)
                            bitmap = created.copy()
                        }
                        // isUpdating stays true while rendering; the entry leaves its old slot key
                        // and is stored under frameNumber only after rendering ends.
                        cached.isUpdating = true
                        bitmap.use { loader.renderFrame(frameNumber, it) }
                        loader.frameCache.remove(slot)
                        cached.isUpdating = false
                        loader.frameCache.put(frameNumber, cached)
                    }

                    // The threshold is the middle kept frame, or half the buffer if none were
                    // kept; e.g. kept [5, 6, 7, 8] gives index 2 and frame 7, and bufferSize 5
                    // with none kept gives 2.
                    val threshold: Int
                    if (keptFrames.isEmpty()) {
                        threshold = (loader.bufferSize * 0.5f).toInt()
                    } else {
                        val size = keptFrames.size
                        threshold = keptFrames[(size * 0.5f).toInt().coerceIn(0, size - 1)]
                    }
                    loader.thresholdFrame = threshold
                    loader.isPreparing = false
                    return
                }
            }
        }
    }
}
