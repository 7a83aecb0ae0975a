package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioFocusRequest
import android.media.AudioManager

/**
 * The tracking notification channel and the beep's audio focus request (both API 26 and up).
 */
object NotificationChannels {
    @JvmStatic
    fun checkChannelSupport() {
        // Nothing to check: the caller only comes here from API 26 on.
    }

    @JvmStatic
    fun createTrackingChannel(name: CharSequence): NotificationChannel =
        NotificationChannel("tracking_channel", name, NotificationManager.IMPORTANCE_LOW)

    @JvmStatic
    fun configureChannelSound(channel: NotificationChannel) = channel.setSound(null, null)

    @JvmStatic
    fun configureChannelLights(channel: NotificationChannel) = channel.enableLights(false)

    @JvmStatic
    fun configureChannelVibration(channel: NotificationChannel) = channel.enableVibration(false)

    // Same focus kind as the pre-26 requestAudioFocus call.
    @JvmStatic
    fun newAudioFocusRequestBuilder(): AudioFocusRequest.Builder =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)

    @JvmStatic
    fun configureFocusRequest(builder: AudioFocusRequest.Builder): AudioFocusRequest.Builder =
        builder.setWillPauseWhenDucked(false)

    @JvmStatic
    fun abandonAudioFocusRequest(audioManager: AudioManager, request: AudioFocusRequest): Int =
        audioManager.abandonAudioFocusRequest(request)
}
