package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miberen.mapapp.wizard.ImportSwitchActivity

/**
 * Makes the import switch's view model, holding the uri of the file the activity was opened
 * with.
 */
class ImportSwitchViewModelFactory(private val activity: ImportSwitchActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = ImportStateViewModel()
        viewModel.importUri = activity.intent?.data
        return viewModel as T
    }
}
