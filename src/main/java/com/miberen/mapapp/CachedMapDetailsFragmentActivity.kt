/*
 * Shows a CachedMapDetailsFragment full screen, passing it the intent's extras; after recreation
 * the fragment manager restores the fragment instead of adding a second one.
 */
package com.miberen.mapapp

import android.os.Bundle

class CachedMapDetailsFragmentActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, CachedMapDetailsFragment().apply {
                arguments = intent.extras
            }).commit()
        }
    }
}
