package unnamed

import androidx.fragment.app.Fragment

/**
 * A screen whose tile sizes ActionCoroutine2 kind 10 computes off the main thread and shows in a
 * dialog.
 */
abstract class TileCacheStatsFragment : Fragment() {
    abstract fun computeTileSizeStats(): TileSizeStats
}
