/*
 * Builds one of two caches when invoked as a function. Mode 0 sizes a strong memory cache from the
 * device's memory class and pairs it with a weak cache. Every other mode returns a process-wide
 * disk cache, creating it on first use. A new memory cache is built on each call, while the disk
 * cache is built once under a lock on DiskCacheHolder and reused afterwards.
 */
package app.imagecache

import android.app.ActivityManager
import android.os.StatFs

import disk.LruDiskCache

import emptycache.EmptyStrongMemoryCache

import files.FileHelpers

import kotlinx.coroutines.Dispatchers

import memory.StrongMemoryCache
import memory.TwoLevelMemoryCache

import okio.FileSystem

import paths.PathConverter

import strongcache.SizedStrongMemoryCache

import utils.DiskCacheHolder

import weakcache.WeakMemoryCache

/** Creates the memory cache (mode 0) or the shared disk cache (any other mode) on demand. */
public class CacheProvider(
  @JvmField public val config: LoaderConfig,
  @JvmField public val mode: Int,
) : () -> Any {
  override fun invoke(): Any {
    return when (mode) {
      0 -> {
        val context = config.context
        // Share of the app's memory class used for the cache; less on low-RAM devices
        var percent = 0.2
        // If the service lookup throws, the 0.2 share is kept.
        try {
          val manager = context.getSystemService(ActivityManager::class.java)!!
          if (manager.isLowRamDevice) {
            percent = 0.15
          }
        } catch (_: Exception) {
        }
        val weakCache = WeakMemoryCache(6)
        val size: Int
        if (percent > 0.0) {
          // 256 is used when the memory class cannot be read.
          var memoryClass = 256
          try {
            val manager = context.getSystemService(ActivityManager::class.java)!!
            // 0x100000 is the large heap flag of the application info
            memoryClass = if (context.applicationInfo.flags and 0x100000 != 0) manager.largeMemoryClass
            else manager.memoryClass
          } catch (_: Exception) {
          }
          val kilobyte = 1024.0
          // The memory class is in megabytes; with 0.2 and 256 the size is 0.2 × 256 × 1024 × 1024
          // = 53687091 bytes after truncation.
          size = (percent * memoryClass * kilobyte * kilobyte).toInt()
        } else {
          size = 0
        }
        // The same weak cache backs the strong cache and the two-level cache that wraps both.
        val strongCache: StrongMemoryCache =
          if (size > 0) SizedStrongMemoryCache(size, weakCache) else EmptyStrongMemoryCache(weakCache)
        TwoLevelMemoryCache(strongCache, weakCache)
      }
      else -> {
        val context = config.context
        // Locking on the holder makes concurrent first calls build only one disk cache; later
        // calls return the stored instance.
        synchronized(DiskCacheHolder) {
          var diskCache = DiskCacheHolder.instance
          if (diskCache == null) {
            val fileSystem = FileSystem.SYSTEM
            val cleanupDispatcher = Dispatchers.IO
            // A null cacheDir throws before anything is stored, so the next call tries again.
            val cacheDir = context.cacheDir ?: throw IllegalStateException("cacheDir == null")
            cacheDir.mkdirs()
            val file = FileHelpers.cacheSubdirectory(cacheDir)
            val directory = PathConverter.fromFile(file)
            // 2% of the disk, kept between 10 MB and 250 MB
            var maxSize = 10485760L
            try {
              val directoryFile = directory.toFile()
              directoryFile.mkdir()
              val stats = StatFs(directoryFile.absolutePath)
              // On a 64 GiB volume, 2% is about 1.37 GB and is clamped down to 262144000 bytes. On
              // a 256 MiB volume it is about 5.4 MB and rises to 10485760. Any StatFs failure
              // keeps the 10485760 default.
              maxSize = (0.02 * stats.blockCountLong * stats.blockSizeLong).toLong()
                .coerceIn(10485760L, 262144000L)
            } catch (_: Exception) {
            }
            diskCache = LruDiskCache(maxSize, cleanupDispatcher, fileSystem, directory)
            DiskCacheHolder.instance = diskCache
          }
          diskCache
        }
      }
    }
  }
}
