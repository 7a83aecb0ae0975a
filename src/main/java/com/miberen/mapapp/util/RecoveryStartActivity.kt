package com.miberen.mapapp.util

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RecoveryStartActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
        }

        CoroutineScope(Dispatchers.Main).launch {
        }
    }
}
