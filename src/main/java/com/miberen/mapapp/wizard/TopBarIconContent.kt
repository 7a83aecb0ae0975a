/*
 * Renders a back icon button. A click steps the adaptive scaffold back one destination or, when
 * the navigator has nowhere to go back to, finishes the given activity.
 */
package com.miberen.mapapp.wizard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Back arrow of the import list: goes back to the list pane while a detail pane is shown,
 * otherwise closes the activity.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun TopBarIconContent(activity: JPCImportMultipleShapesActivity, scope: CoroutineScope, navigator: ThreePaneScaffoldNavigator<Any>) {
    IconButton(onClick = {
        if (navigator.canNavigateBack()) {
            // navigateBack is started in the passed scope because the click lambda itself is not a
            // coroutine.
            scope.launch {
                navigator.navigateBack()
            }
        } else {
            activity.finish()
        }
    }) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
}
