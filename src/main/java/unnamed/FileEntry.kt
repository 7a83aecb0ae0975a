package unnamed

import android.graphics.drawable.Drawable

/**
 * A file of the file browser: its name and the icon shown beside it. Entries sort by name.
 */
class FileEntry(@JvmField val name: String, @JvmField val icon: Drawable) : Comparable<FileEntry> {
    override fun compareTo(other: FileEntry): Int = name.compareTo(other.name)
}
