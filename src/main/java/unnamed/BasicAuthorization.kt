package unnamed

import java.util.Base64

/**
 * HTTP basic authorization of a tile server: [headerValue] is the value of the Authorization header.
 */
class BasicAuthorization(user: String, password: String) {
    @JvmField
    val headerValue: String = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray(Charsets.UTF_8))
}
