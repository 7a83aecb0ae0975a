package unnamed

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class ImportStateViewModel : ViewModel() {
    var importUri: Uri? = null
    val errorMessage = mutableStateOf<Any?>(EmptyValue)
    /**
     * Null until an import has loaded; the preview replaces the progress view once this is
     * non-null.
     */
    val importState = mutableStateOf<Any?>(null)
}
