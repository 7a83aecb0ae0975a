package unnamed

import android.content.Context
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.miberen.germany.R

/**
 * Receives the address of [location] from [LocationLookupTask]. Kind 1: the info text of an item
 * list's view model; kind 4: the location line of the search results fragment. A null or blank
 * address falls back to the formatted coordinates.
 */
class LocationLookupCallback(
    private val target: Any,
    private val context: Context,
    private val kind: Int,
    private val location: Location,
) : (String?) -> Unit {

    override fun invoke(text: String?) {
        when (kind) {
            1 -> {
                val vm = target as RouteListViewModel2
                vm.infoText.value = if (text.isNullOrBlank()) CoordConverter.formatLocation(vm.coordFormatter, context, location) else text
            }
            4 -> {
                val root = (target as Fragment).view ?: return
                root.findViewById<TextView>(R.id.tv_location).text =
                    if (text.isNullOrBlank()) CoordConverter.formatLocation(getCoordConverter(context), context, location) else text
                root.findViewById<View>(R.id.location).visibility = View.VISIBLE
            }
        }
    }
}
