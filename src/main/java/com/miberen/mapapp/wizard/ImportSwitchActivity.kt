/*
 * Shows the Compose import screen. When started with a data URI, it initializes a layer factory
 * from the app specifics with a result handler that carries the URI and the start_from_app flag.
 * Without a URI it shows an error toast.
 */
package com.miberen.mapapp.wizard

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.miberen.germany.R
import unnamed.ImportResultHandler
import unnamed.ImportStateViewModel
import unnamed.ImportSwitchContent
import unnamed.ImportSwitchViewModelFactory
import unnamed.ServiceLocator

/**
 * Import switch Activity.
 */
class ImportSwitchActivity : ComponentActivity() {
    private val viewModelLazy: Lazy<ImportStateViewModel> =
        viewModels<ImportStateViewModel> { ImportSwitchViewModelFactory(this) }

    val viewModel: ImportStateViewModel by viewModelLazy

    /**
     * The toast is skipped once the activity is finishing or destroyed, so it never attaches to a
     * dead window.
     */
    fun showErrorToast() {
        if (!isFinishing && !isDestroyed) {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading viewModel forces the lazy creation before the content is composed.
        viewModel.also {
            setContent {
                ImportSwitchContent(this@ImportSwitchActivity)
            }
        }

        intent?.also { intent ->
            val startFromApp = intent.getBooleanExtra("start_from_app", false)
            val uri = intent.data
            if (uri != null) {
                val dbHelper = ServiceLocator.getAppSpecifics(this)
                // createLayerFactory must return non-null here; the !! throws otherwise.
                val dbFactory = dbHelper.createLayerFactory(application)!!
                dbFactory.initialize(
                    application,
                    ImportResultHandler(this, uri, startFromApp)
                )
            } else {
                showErrorToast()
            }
        }
    }
}
