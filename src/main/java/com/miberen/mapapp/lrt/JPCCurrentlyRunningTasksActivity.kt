/*
 * Shows running tasks in a Compose screen and acts as the TaskScreenHost that refreshes the view
 * model on task events. A TaskObserver is created on each onResume and detached on onPause. While
 * it is attached it can call startTask(), which launches an update in the view model's scope. That
 * ties the work to the view model rather than to this activity instance.
 */
package com.miberen.mapapp.lrt

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.ActivityEventListener
import unnamed.CurrentTasksViewModel
import unnamed.RunningTasksContent
import unnamed.TaskObserver
import unnamed.TaskScreenHost

/**
 * Shows the currently running tasks.
 */
class JPCCurrentlyRunningTasksActivity : ComponentActivity(), TaskScreenHost {

    /** ViewModel instance, initialized lazily. */
    val viewModel: CurrentTasksViewModel by viewModels()
    private val refreshAction = ActivityEventListener(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            // With edge-to-edge drawing on, the Scaffold's contentPadding is passed to
            // RunningTasksContent so the content can keep clear of the top bar and the system
            // bars.
            Scaffold(topBar = {
                TopBar()
            }) { contentPadding ->
                RunningTasksContent(this, contentPadding)
            }
        }
    }

    /**
     * Set the TopAppBar for this activity.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TopBar() {
        val context = LocalContext.current
        TopAppBar(
            title = {
                Text(title.toString())
            },
            navigationIcon = {
                IconButton(onClick = { finish() }) {
                    // The back arrow finishes this activity rather than navigating elsewhere.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            actions = {},
        )
    }

    override fun startTask() {
        viewModel.viewModelScope.launch {
            viewModel.update()
        }
    }

    override fun onPause() {
        super.onPause()
        // The observer lives only between onResume and onPause, so task events trigger startTask()
        // only while the screen is in the foreground.
        viewModel.observer?.detach()
    }

    override fun onResume() {
        super.onResume()
        // A new observer replaces the previous one on every resume.
        viewModel.observer = TaskObserver(this, refreshAction, this)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
