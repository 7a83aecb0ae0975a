package unnamed

import android.os.StatFs
import java.io.File

/**
 * Number of files under a cache, their bytes and the bytes they take on disk in whole blocks.
 */
class SizeCounter {
    @JvmField
    var count = 0L

    @JvmField
    var bytes = 0L

    @JvmField
    var blockBytes = 0L

    var type = SizeCounterType.Dir

    /** When the counting was done. */
    val timestamp = System.currentTimeMillis()

    val tileCount: Long
        get() = count

    val fileSize: Long
        get() = bytes

    val diskSize: Long
        get() = blockBytes

    companion object {
        /** A directory is walked recursively; a single file (one-file cache) is counted alone. */
        fun calc(dir: File): SizeCounter {
            val visitor = FileSizeVisitor(StatFs(dir.absolutePath).blockSizeLong)
            dir.walk().forEach { visitor.onFileFound(it) }
            return (visitor.blockSize as SizeCounter).also {
                it.type = if (dir.isDirectory) SizeCounterType.Dir else SizeCounterType.File
            }
        }
    }
}

enum class SizeCounterType {
    Dir,
    File
}
