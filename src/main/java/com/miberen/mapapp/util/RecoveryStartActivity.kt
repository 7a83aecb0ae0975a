package com.miberen.mapapp.util

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

internal class RecoveryStartActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
        }

        CoroutineScope(Dispatchers.Main).launch {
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
