package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The text shown for a location (MultiCaseLambda case 1): the looked-up place, or the location's
 * coordinates in the user's format ([coordStringProvider]) when the lookup gives nothing.
 */
class LocationInfoModel(@JvmField val coordStringProvider: CoordConverter) {

    @JvmField
    val locationText: MutableState<String?> = mutableStateOf(null)
}
