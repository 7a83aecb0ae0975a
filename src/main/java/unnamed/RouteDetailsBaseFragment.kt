/*
 * Inflates the route surface details layout and binds its distribution view and grid list, then
 * lets a subclass fill them through updateContent.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import com.miberen.mapapp.views.TypeDistributionPathView

abstract class RouteDetailsBaseFragment : Fragment() {

    lateinit var typeDistributionView: TypeDistributionPathView
    lateinit var recyclerView: RecyclerView

    /**
     * Scoped to the activity, so sibling fragments share one RouteProviderViewModel.
     */
    protected val viewModel by activityViewModels<RouteProviderViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = context
        inflater.inflate(R.layout.frag_route_surface_details, container, false).also { v ->
            typeDistributionView = v.findViewById(R.id.typeDistView)
            recyclerView = v.findViewById<RecyclerView>(R.id.recyclerview).also {
                // Uses two grid columns when the landscape resource flag is set, otherwise one.
                val columns = if (resources.getBoolean(R.bool.landscape)) 2 else 1
                it.layoutManager = GridLayoutManager(ctx, columns)
            }

            // Runs only after both lateinit views are assigned, because subclasses reading them
            // earlier would throw.
            updateContent()

            return v
        }
    }

    abstract fun updateContent()
}
