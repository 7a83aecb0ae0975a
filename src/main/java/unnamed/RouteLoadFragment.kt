package unnamed

import androidx.fragment.app.Fragment

/**
 * A fragment of the map screen whose route ActionCoroutine2 kind 2 loads off the main thread,
 * shows on the map and zooms to; the fragment then removes itself.
 */
abstract class RouteLoadFragment : Fragment() {
    abstract val mapActivity: BaseMapActivity

    abstract fun loadRoute(): Route?
}
