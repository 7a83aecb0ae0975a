package unnamed

/** What a file search accepts: files, folders or both. */
enum class SearchType {
    FILE, FOLDER
}
