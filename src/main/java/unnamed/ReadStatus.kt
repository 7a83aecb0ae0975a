package unnamed

/**
 * Whether a message of the messages screen has been read.
 */
enum class ReadStatus {
    Unread,
    Read
}
