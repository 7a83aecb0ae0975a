package com.miberen.mapapp

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.ui.TouchInterceptor
import unnamed.RouteDatabase
import unnamed.RoutePointRemoveListener

/**
 * The points of one route (extra "route_id") as a list, each with its label or else its
 * coordinates; a point flung to the right is reported ([RoutePointRemoveListener]).
 */
class P2PRoutePointListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = TouchInterceptor(this, null)
        setContentView(list)
        val routeId = intent.getLongExtra("route_id", -1L)
        val names = ArrayList<String>()
        for (p in RouteDatabase.getInstance(this).getRoutePoints(routeId)) {
            val point = p as AGeoPoint
            names.add(point.getExtra("label") ?: "${point.latitude}, ${point.longitude}")
        }
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        list.removeListener = RoutePointRemoveListener(this)
    }
}
