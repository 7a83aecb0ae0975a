package com.miberen.mapapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.LayerDetailFragment

/**
 * The details of one layer (extra "layerId") when the layer list has no detail pane.
 */
class ManageLayerDetailsFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = LayerDetailFragment()
            fragment.arguments = Bundle().apply { putLong("layerId", intent.getLongExtra("layerId", -1L)) }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
