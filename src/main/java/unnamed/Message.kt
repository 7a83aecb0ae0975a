package unnamed

/**
 * A message of the app's message service as stored in the "messages" table.
 */
class Message(
    val id: Long,
    val title: String?,
    val textContent: String?,
    val link: String?,
    val published: String?
)
