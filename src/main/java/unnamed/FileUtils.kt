package unnamed

import java.io.File
import java.io.IOException

/**
 * Directory checks for the cache folders.
 */
object FileUtils {
    /**
     * Creates the directory with its parents when it does not exist yet.
     */
    @JvmStatic
    fun checkDir(dir: File?) {
        if (dir != null && !dir.exists()) dir.mkdirs()
    }

    /**
     * True when a file can be created and deleted in the directory.
     */
    @JvmStatic
    fun canWriteExternal(dir: File): Boolean = try {
        val probe = File.createTempFile("probe", null, dir)
        probe.delete()
    } catch (e: IOException) {
        false
    } catch (e: SecurityException) {
        false
    }
}
