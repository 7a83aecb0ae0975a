package unnamed

import android.location.Location

/**
 * Receives the fixes of a location provider.
 */
interface LocationListener2 {
    fun onLocationChanged(location: Location)
}
