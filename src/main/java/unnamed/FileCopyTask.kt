package unnamed

import android.net.Uri
import java.io.File

/**
 * A required action of the add-map assistant: the picked map file (uri, with the name and size in
 * fileInfo) still has to be copied into outDir.
 */
class FileCopyTask(val uri: Uri, val fileInfo: FileInfo, val outDir: File) {

    /** The copy the action makes. */
    val outFile: File
        get() = File(outDir, fileInfo.name)
}
