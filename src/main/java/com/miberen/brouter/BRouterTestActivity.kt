/*
 * Shows a Compose screen whose content comes from a SwitchLambda built with this activity and
 * selector 1.
 */
package com.miberen.brouter

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.activity.viewModels
import unnamed.RoutingViewModel
import unnamed.SwitchLambda

/**
 * A simple activity to test the routing service.
 */
class BRouterTestActivity : ComponentActivity() {

    /**
     * Held by the activity's view-model store, so the same instance outlives configuration
     * changes.
     */
    val viewModel: RoutingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {

            (SwitchLambda(this, 1) as @Composable () -> Unit)()
        }
    }
}
