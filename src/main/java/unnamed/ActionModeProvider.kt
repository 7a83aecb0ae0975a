package unnamed

/**
 * A list host that [FolderSelectDialog] can browse: it loads the items of a folder and moves the
 * selected items into the folder picked.
 */
interface ActionModeProvider {
    fun loadItems(folderId: Long): List<*>?

    fun moveItems(folderId: Long)
}
