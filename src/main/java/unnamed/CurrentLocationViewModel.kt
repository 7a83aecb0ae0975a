package unnamed

import android.app.Application
import android.location.Location
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.Date

/**
 * The texts of the current location sheet. [setLocation] fills accuracy, altitude, time, provider
 * and coordinates from a fix; the heading and the altitude's datum are set by UiUpdateTask.
 */
class CurrentLocationViewModel(application: Application) : AndroidViewModel(application) {

    /** Scratch value of the formatting calls. */
    @JvmField val unitSystem = DistanceValue(null, null)

    @JvmField val accuracy = MutableLiveData<String>()
    @JvmField val altitudeText = MutableLiveData<String>()
    @JvmField val altitudeLabel = MutableLiveData<String>()
    @JvmField val headingText = MutableLiveData<String>()
    @JvmField val headingSourceText = MutableLiveData<String>()
    @JvmField val time = MutableLiveData<String>()
    @JvmField val provider = MutableLiveData<String>()
    @JvmField val coords = MutableLiveData<String>()

    fun setLocation(location: Location) {
        val ctx = getApplication<Application>().applicationContext
        if (location.hasAccuracy()) {
            accuracy.value = "± " + DistanceFormatter.formatDistance(location.accuracy, false, unitSystem).format(ctx, FormatStyle2.NORMAL)
        }
        if (location.hasAltitude()) {
            altitudeText.value = DistanceFormatter.formatElevation(location.altitude, unitSystem).format(ctx, FormatStyle2.NORMAL)
        }
        time.value = DateFormat.getTimeFormat(ctx).format(Date(location.time))
        provider.value = location.provider
        coords.value = getCoordConverter(ctx).formatCoordinates(" ", location.latitude, location.longitude)
    }
}
