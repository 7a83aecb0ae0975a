/*
 * Shows the stored measurements screen by putting StoredMeasurementsFragment in the activity's
 * content view.
 */
package com.miberen.mapapp

import android.os.Bundle
import unnamed.BaseActivity
import unnamed.StoredMeasurementsFragment

/**
 * Hosts StoredMeasurementsFragment, the list of stored measurements.
 */
class StoredMeasurementsFragmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, because after a recreation the fragment manager restores the
        // fragment and adding it again would give two.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, StoredMeasurementsFragment()).commit()
        }
    }
}
