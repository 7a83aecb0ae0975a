// Stand-in for the app's decoder of its hidden strings (API keys): the project decodes none of
// them, so every call fails with DecodeException and callers take their no-key path.
package com.miberen.mapapp

object StringDecoder {

    class DecodeException(message: String) : Exception(message)

    @JvmStatic
    fun decode(encoded: String, key: String): String? = throw DecodeException("hidden strings are not decoded in this build")
}
