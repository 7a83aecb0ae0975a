package com.miberen.mapapp

import android.os.Bundle
import unnamed.BaseActivity
import unnamed.SdCardSpeedTestFragment

/**
 * Hosts SdCardSpeedTestFragment; the intent's extras (the folder under "pUri") become its arguments.
 */
class SDCardSpeedTestFragmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val frg = SdCardSpeedTestFragment()
            frg.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, frg).commit()
        }
    }
}
