package unnamed

import android.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.miberen.mapapp.model.AGeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapStateViewModel : ViewModel() {
    var pendingTarget: DownloadRequest? = null
    var pendingResult: TrackSummary? = null
    val loadState: MutableState<DPProcLoadState> = mutableStateOf(DPProcLoadState.None)
    val currentTarget: MutableState<DownloadRequest?> = mutableStateOf(null)
    val selectedItem: MutableState<TrackSummary?> = mutableStateOf(null)
    val errorMessage: MutableState<String?> = mutableStateOf(null)

    /**
     * Map centre and zoom that fit the loaded track; the screen shows a spinner until it is set.
     */
    val position: MutableState<Pair<AGeoPoint, Int>?> = mutableStateOf(null)
    var controller: TrackOverlay? = null
    var color: Int = Color.RED

    /**
     * How the track is generalized (BackgroundJob label 8).
     */
    val settings: MutableState<SimplifyOptions> = mutableStateOf(SimplifyOptions())
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * With DPProcLoadState.None the local item is redrawn and pendingResult restored; otherwise
     * pendingTarget is reloaded.
     */
    fun refresh() {
        if (loadState.value == DPProcLoadState.None) {
            // DPProcLoadState.None => wir zeigen ein lokales item
            val c = controller
            if (c != null) {
                c.clear()
                c.setTrack(currentTarget.value, color, null)
            }
            selectedItem.value = pendingResult
        } else {
            // sonst wird das Ziel neu geladen
            val target = pendingTarget ?: return
            val start = AGeoPoint(0.0, 0.0)
            val onError: (Throwable) -> Unit = { errorMessage.value = it.message ?: it.toString() }
            // The generalization runs on the default dispatcher; its exceptions are caught here
            // and passed to onError.
            scope.launch {
                try {
                    // the target is generalized with the current settings (BackgroundJob label 8)
                    selectedItem.value = withContext(Dispatchers.Default, BackgroundJob(target, DelegateHolder(12, VectorOps(3), start), this@MapStateViewModel, null, 8) as suspend CoroutineScope.() -> Any?) as TrackSummary?
                } catch (e: Exception) {
                    onError(e)
                }
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

}
