package com.miberen.mapapp

import android.os.Bundle
import unnamed.RouteDetailsFragment

/**
 * The route details screen: hosts [RouteDetailsFragment] for the route of the "routeIds" extra (a
 * one-element array).
 */
class P2PRouteDetailsFragmentActivity : BaseFragmentActivity() {

    var routeId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routeId = intent.getLongArrayExtra("routeIds")?.firstOrNull() ?: -1L
        // The fragment reads the same "routeIds" from its arguments; after a recreation the
        // fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, RouteDetailsFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
