package unnamed

import java.io.File

/**
 * Called for each file found while walking a directory.
 */
interface FileVisitor {
    fun onFileFound(file: File)
}
