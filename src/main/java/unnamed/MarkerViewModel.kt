/*
 * Holds the observable state of a marker screen: Compose state holders for the current page,
 * selection, item list, loading flag and display mode, plus plain fields for the loaded waypoints
 * and their bounds. Every value is set in init from the application context, so an instance is
 * usable as soon as it is constructed.
 */
package unnamed

import android.app.Application
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.model.WayPoint

class MarkerViewModel(application: Application) : AndroidViewModel(application) {
    val bitmapPool: ThumbnailCache

    val pageState : MutableState<List<WayPoint>>
    val selectedItem: MutableState<WayPoint?>
    val itemList: SnapshotStateList<WayPoint?>
    val selectedCount: MutableIntState
    /**
     * These are plain vars, not Compose state, so assigning them does not trigger recomposition.
     */
    var waypoints : List<WayPoint?>? = null
    var bounds : BBox84? = null
    val loading: MutableState<Boolean>
    val displayMode: MutableState<MarkerDisplayMode?>
    /**
     * Starts at -1, meaning no item is selected.
     */
    val selectedIndex: MutableIntState
    val pager: Lazy<*>
    val filter: DistanceValue
    val showBearing: Boolean

    init {
        val q = listOf<WayPoint>()
        this.pageState = mutableStateOf<List<WayPoint>>(q)
        this.selectedItem = mutableStateOf<WayPoint?>(null)
        this.itemList = mutableStateListOf<WayPoint?>()
        this.selectedCount = mutableIntStateOf(0)
        this.loading = mutableStateOf<Boolean>(false)
        this.bitmapPool = ThumbnailCache(application.getApplicationContext())
        this.displayMode = mutableStateOf<MarkerDisplayMode?>(MarkerDisplayMode.Categorized)
        this.selectedIndex = mutableIntStateOf(-1)
        this.pager = lazy(ConstantFactory(23))
        this.filter = DistanceValue(null, null)
        // Read once from the default preferences, under "mrkr_bear" and defaulting to true when
        // unset; later changes to the preference are not seen by this instance.
        this.showBearing = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext())
            .getBoolean("mrkr_bear", true)
    }
}
