package com.miberen.mapapp.util

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionCoroutine2
import unnamed.SwitchLambda
import java.io.File

internal class RecoveryStartActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            (SwitchLambda(this, 21) as @Composable () -> Unit)()
        }

        // Waits, runs the recovery and starts the launcher in recovery mode (ActionCoroutine2 kind 17).
        CoroutineScope(Dispatchers.Main).launch {
            ActionCoroutine2(this@RecoveryStartActivity, 17).run()
        }
    }

    /**
     * Empties the app's cache folder, where a run that crashed may have left half-written files,
     * before the start activity runs again in recovery mode.
     */
    fun runRecovery() {
        cacheDir.listFiles()?.forEach(File::deleteRecursively)
    }
}
