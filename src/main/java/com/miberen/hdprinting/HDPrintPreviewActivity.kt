/*
 * Shows a Material 3 preview screen. Its top bar displays the "previewUrl" string extra, and its
 * body holds an extended floating action button labelled Print. onCreate reads the extra once.
 * setContent then builds a Scaffold that hands its inner padding to RightContainer, which places
 * the button in the bottom-right corner of the remaining area.
 */
package com.miberen.hdprinting

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import unnamed.PercentViewModel

/**
 * Activity showing the preview of a HD print job.
 */
class HDPrintPreviewActivity : ComponentActivity() {

    private val viewModel by viewModels<PercentViewModel>()

    /**
     * Two nested columns, both aligned to the end: the outer one fills the padded area and the
     * inner one fills its height.
     */
    @Composable
    fun RightContainer(values: PaddingValues) {

        val showShareDialog = remember { mutableStateOf(false) }
        val clipboardManager = LocalClipboardManager.current

        // Applying the Scaffold's padding keeps the content below the top bar.
        Column(modifier = Modifier
            .padding(values)
            .fillMaxSize(), horizontalAlignment = Alignment.End) {
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(8.dp), horizontalAlignment = Alignment.End) {
                // The weighted spacer takes up all free height, which pushes the button to the
                // bottom of the column.
                Spacer(modifier = Modifier.weight(1f))
                ExtendedFloatingActionButton(text = { Text(text = "Print") }, icon = {
                    Icon(painter = painterResource(id = android.R.drawable.ic_menu_send), contentDescription = null)
                }, onClick = {
                })
            }
        }
    }

    /**
     * TopAppBar is marked experimental in Material 3, so using it requires this opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the extra is absent, and the title then falls back to an empty string.
        val previewUrl = intent.getStringExtra("previewUrl")

        setContent {
            // The content lambda receives the padding that the Scaffold reserves for its top bar.
            Scaffold(topBar = {
                TopAppBar(title = {
                    Text(text = previewUrl ?: "")
                })
            }, content = { values ->
                RightContainer(values = values)
            })
        }
    }
}
