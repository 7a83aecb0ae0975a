package unnamed

/**
 * Result of an import or analysis task: success with the id of the first imported item, or a
 * failure carrying the message shown to the user.
 */
open class ImportResult() {
    @JvmField
    var message: String? = null
    @JvmField
    var success: Boolean = false
    @JvmField
    var id: Long = -1L

    constructor(id: Long) : this() {
        this.id = id
        this.success = true
    }

    constructor(message: String?) : this() {
        this.message = message
    }
}
