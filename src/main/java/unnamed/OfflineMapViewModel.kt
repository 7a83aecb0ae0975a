package unnamed

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OfflineMapViewModel(application: Application) : AndroidViewModel(application) {

    var selectedEntry: ProductDetailsHolder? = null

    val errorState = mutableStateOf<String?>(null)
    val itemsState = mutableStateListOf<ProductDetailsHolder>()

    var selectedUri: Uri? = null

    /**
     * The purchase repository the products are asked through; set by the shop screen.
     */
    var repository: CacheRepository? = null

    private val statusFlow = MutableStateFlow<DataSourceViewModel.Status>(DataSourceViewModel.Status.NotInitialized)

    /**
     * The shop's load status: Init while the store is asked, then the listed products or the
     * store's error.
     */
    val status: StateFlow<DataSourceViewModel.Status> = statusFlow

    /**
     * The repository changed (or the screen came back): the products are asked from the store
     * again. The answer fills itemsState or errorState (MultiRoleHolder as the load listener), and
     * then the status.
     */
    fun onClientContextChange() {
        val repo = repository ?: return
        statusFlow.value = DataSourceViewModel.Status.Init
        val holder = MultiRoleHolder(this, 30)
        repo.loadProducts(getApplication(), object : ProductsLoadListener {
            override fun onItemsLoaded(productOverviews: ArrayList<*>) {
                holder.onItemsLoaded(productOverviews)
                statusFlow.value = DataSourceViewModel.Status.Data(itemsState.toList())
            }

            override fun onError(errorMsg: String) {
                holder.onError(errorMsg)
                statusFlow.value = DataSourceViewModel.Status.SrcError(errorState.value)
            }
        })
    }

    /**
     * Taken from the application context, so no activity outlives its lifetime here.
     */
    private val appContext = ServiceLocator.getAppSpecifics(application.applicationContext)
}
