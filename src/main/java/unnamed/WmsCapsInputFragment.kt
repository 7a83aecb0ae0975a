/*
 * Provides a wizard page where the user types a WMS capabilities URL, pre-filled from the
 * activity's preferences. The page lets the user go on only while the field holds non-blank text.
 * `applyPage` hides any old error, trims the URL and passes it through `submitCaps` on the main
 * dispatcher to the shared `LayerViewModel`. It then shows an error on failure and always reports
 * the outcome to the caller's callback.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WmsCapsInputFragment : BaseTileMapFragment() {

    lateinit var etCaps: TextInputEditText

    lateinit var errorView: TextView

    /**
     * This reports false before `onCreateView` has run, because `submitEnabled` checks
     * `isInitialized`.
     */
    override val isNextEnabled: Boolean
        get() = submitEnabled

    /**
     * Submitting needs a URL in the field.
     */
    private val submitEnabled: Boolean
        get() = this::etCaps.isInitialized && !etCaps.text.isNullOrBlank()

    /**
     * This message is shown when loading fails but the view model supplies no error text.
     */
    val errorMessageRes: Int
        get() = R.string.please_enter_wms_service_url

    override val actionLabel: Int
        get() = R.string.bt_parse

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    private val viewModel: LayerViewModel by activityViewModels()

    /**
     * Reads the service at the entered URL; a service that can't be read shows its error and keeps
     * the page.
     */
    override fun applyPage(callback: LayerCallback) {
        // Hiding the error first clears the message from a previous attempt.
        errorView.visibility = View.GONE
        submitCaps(object : CapsCallback {
            override fun onCapsRetrieved(url: String) {
                viewModel.loadCapabilities(url) { service, error ->
                    if (service == null) {
                        errorView.text = error ?: getString(errorMessageRes)
                        errorView.visibility = View.VISIBLE
                    }
                    // The callback runs on both success and failure, and `ResultState` carries
                    // whether a service was loaded.
                    callback(ResultState(service != null, null))
                }
            }
        })
    }

    fun submitCaps(callback: CapsCallback) {
        val url = etCaps.text.toString().trim()
        // The launch runs `onCapsRetrieved` later on the main thread, not inside this call.
        CoroutineScope(Dispatchers.Main).launch {
            callback.onCapsRetrieved(url)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_add_wms_layer_caps_input, container, false)

        etCaps = view.findViewById(R.id.et_caps)
        errorView = view.findViewById(R.id.tv_error)

        // With no activity or no stored value, the field stays empty.
        val lastSucUrl = activity?.getPreferences(Context.MODE_PRIVATE)?.getString(PREF_KEY_LAST_CAPS_URL, null)
        if (!lastSucUrl.isNullOrBlank()) {
            etCaps.setText(lastSucUrl.trim())
        }
        etCaps.addTextChangedListener(ChangeWatcher(this, 1))

        return view
    }

    companion object {
        private const val PREF_KEY_LAST_CAPS_URL = "lastSucCapsUrl"
    }
}
