package unnamed

/**
 * A message of the app's message service as listed and shown on the messages screen. time is the
 * time stamp in ms.
 */
class Message2(
    val id: Long,
    val status: ReadStatus,
    val time: Long,
    val title: String,
    val text: String,
    val detail: String?,
    val link: String?,
    val priority: Int
) {
    var selected = false

    /** Language, tier and time to live (s) of a message of the message service. */
    var lang: String? = null
    var tier: String? = null
    var ttl = 0L

    val date: Long
        get() = time

    /** The short text under the title in the list. */
    val summary: String?
        get() = text
}
