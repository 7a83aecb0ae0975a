package unnamed

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class ImportStateViewModel : ViewModel() {
    @JvmField
    var importUri: Uri? = null
    val errorMessage = mutableStateOf<Any?>(EmptyValue)
    /**
     * Null until an import has loaded; the preview replaces the progress view once this is
     * non-null.
     */
    @JvmField
    val importState = mutableStateOf<Any?>(null)
    /**
     * What the file can be imported as, when there is more than one choice.
     */
    @JvmField
    val formats = mutableStateOf<List<ImportFormat>>(emptyList())
}
