package unnamed

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import com.miberen.germany.R
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Holds the list, selection, import and save state. The Compose state fields drive recomposition,
 * while shapeCache and errorMessage do not.
 */
class ShapeImportViewModel(application: Application) : AndroidViewModel(application) {

    // current loading-state
    val isLoading: MutableState<Boolean> = mutableStateOf(true)

    // Shape-list for the list-state
    val shapeList: SnapshotStateList<MultipleShapeImport.Shape> = mutableStateListOf()

    // list of selected shapes
    val selectedShapes: SnapshotStateList<MultipleShapeImport.Shape> = mutableStateListOf()

    // error message for the dialog-state
    val errorDisplay: MutableState<String?> = mutableStateOf(null)

    // Shape-cache for the import- and save-state
    val shapeCache: java.util.HashMap<String, MultipleShapeImport.Shape> = hashMapOf()

    /**
     * A plain var, so changing it does not update the UI. errorDisplay is what the dialog
     * observes.
     */
    var errorMessage: String? = null

    // Input-field state for the import-state
    val fileName: MutableState<String> = mutableStateOf("")

    // current import-state
    val isImporting: MutableState<Boolean> = mutableStateOf(false)

    // current save-state
    val isSaving: MutableState<Boolean> = mutableStateOf(false)

    // scope running on the main dispatcher
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Nullable holder. Null means no shape is pending.
     */
    val pendingShape: MutableState<MultipleShapeImport.Shape?> = mutableStateOf(null)

    // value for the selected shape for Edit-action
    val shapeSelection: MutableState<MultipleShapeImport.Shape?> = mutableStateOf(null)

    // value for the selected shape for Delete-action
    val shapeToDelete: MutableState<MultipleShapeImport.Shape?> = mutableStateOf(null)

    /**
     * Stops loading and shows the given error, or a generic one if it is blank
     */
    fun JPCImportMultipleShapesActivity.showError(err: String) {
        // Loading is ended first, so the spinner does not stay behind the error dialog.
        isLoading.value = false
        // An empty or whitespace-only message is replaced by the generic error_occurred string.
        val errMsg = if (err.isNotBlank()) err else this@showError.getString(R.string.error_occurred)
        errorDisplay.value = errMsg
    }
}
