package com.miberen.mapapp

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that only host a fragment.
 */
abstract class BaseFragmentActivity : AppCompatActivity()
