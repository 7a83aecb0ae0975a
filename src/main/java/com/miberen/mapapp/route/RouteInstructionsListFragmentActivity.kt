package com.miberen.mapapp.route

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.miberen.mapapp.BaseFragmentActivity
import com.miberen.mapapp.model.RouteInstruction
import unnamed.DistanceFormatter
import unnamed.FormatStyle2
import unnamed.RouteDatabase

/**
 * Lists the stored instructions of the route of the "route_id" extra: each instruction's text and
 * distance.
 */
class RouteInstructionsListFragmentActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val instructions = RouteDatabase.getInstance(this).getInstructions(intent.getLongExtra("route_id", -1L)) ?: ArrayList<Any>()
        val rows = instructions.map {
            val instruction = it as RouteInstruction
            "${instruction.text ?: ""} (${DistanceFormatter.formatDistance(instruction.distance, false, null).format(this, FormatStyle2.NORMAL)})"
        }
        setContentView(ListView(this).apply { adapter = ArrayAdapter(this@RouteInstructionsListFragmentActivity, android.R.layout.simple_list_item_1, rows) })
    }
}
