package unnamed

import java.io.File

/**
 * A host that takes the folder chosen in a folder or storage root dialog.
 */
interface FolderSelectedListener {
    fun folderSelected(folder: File)
}
