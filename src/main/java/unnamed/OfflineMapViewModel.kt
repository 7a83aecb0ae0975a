package unnamed

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.AndroidViewModel

class OfflineMapViewModel(application: Application) : AndroidViewModel(application) {

    var selectedEntry: ProductDetailsHolder? = null

    val errorState = mutableStateOf<String?>(null)
    val itemsState = mutableStateListOf<ProductDetailsHolder>()

    var selectedUri: Uri? = null

    /**
     * Taken from the application context, so no activity outlives its lifetime here.
     */
    private val appContext = ServiceLocator.getAppSpecifics(application.applicationContext)
}
