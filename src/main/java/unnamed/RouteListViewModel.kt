package unnamed

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RouteListViewModel(application: Application) : AndroidViewModel(application) {
    val statusText: String = combineText("", "")

    val items = mutableStateListOf<Any>()
    val selectedItem = mutableStateOf<Any?>(null)

    init {
        viewModelScope.launch(
            block = ActionCoroutine2(
                this,
                null,
                14
            )
        )
    }
}
