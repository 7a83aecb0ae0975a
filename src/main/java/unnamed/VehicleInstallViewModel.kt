package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the vehicle install task; errorLive carries the message of a failed step.
 */
class VehicleInstallViewModel : ViewModel() {
    val errorLive = MutableLiveData<String>()
}
