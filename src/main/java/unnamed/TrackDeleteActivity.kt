package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * A screen whose track ActionCoroutine2 kind 25 deletes off the main thread.
 */
abstract class TrackDeleteActivity : AppCompatActivity() {
    abstract fun deleteTrack()
}
