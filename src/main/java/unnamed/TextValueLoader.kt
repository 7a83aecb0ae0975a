package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * Loads a text off the main thread (ActionCoroutine2 kind 3) and publishes it in [liveText].
 */
interface TextValueLoader {
    val liveText: MutableLiveData<String>

    fun loadText(): String?
}
