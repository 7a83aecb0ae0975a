package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A legend entry of a layer that shows a view of its own.
 */
abstract class LayerLegendBase : FragmentProvider() {
    abstract fun createView(context: Context, parent: ViewGroup?, inflater: LayoutInflater): View
}
