/*
 * Builds the drawer's view in code: a tab strip, a hint line hidden at first, and a list of layers
 * queried once when the view is created. The selected tab decides which setter of the host
 * activity gets a tapped layer. The tabs and the hint can also be set from outside through
 * selectTab and setInfoText, which need onCreateView to have run first because they use its
 * lateinit views.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.miberen.germany.R
import unnamed.LayerDatabase
import unnamed.LayerInfo2

/**
 * The drawer of [CompareMapsActivity]: tab 0 picks the base layer, tab 1 the layer compared with
 * it. Both tabs list the visible base layers; a tap hands the layer to the activity and closes the
 * drawer.
 */
class CompareMapsSelectMapsTabsFragment : Fragment() {

    private lateinit var tabLayout: TabLayout
    private lateinit var tvInfo: TextView
    /**
     * The adapter shows labels mapped from this list in the same order, so a list position indexes
     * straight into it.
     */
    private val layers = ArrayList<LayerInfo2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xffffffff.toInt())
        }
        tabLayout = TabLayout(ctx).apply {
            addTab(newTab().setText(R.string.base_layer))
            addTab(newTab().setText(R.string.overlay))
        }
        tvInfo = TextView(ctx).apply { visibility = View.GONE }
        val listView = ListView(ctx)

        // Only rows whose overlay and hidden columns are both "0" are listed, oldest id first.
        layers.addAll(LayerDatabase.getInstance(ctx).queryLayers("overlay=? AND hidden=?", arrayOf("0", "0"), "_id ASC"))
        // A layer with a null label shows as an empty row.
        listView.adapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_1, layers.map { it.label ?: "" })
        listView.setOnItemClickListener { _, _, position, _ ->
            val activity = activity as? CompareMapsActivity ?: return@setOnItemClickListener
            if (tabLayout.selectedTabPosition == 0) {
                activity.setBaseLayer(layers[position])
            } else {
                activity.setCompareLayer(layers[position])
            }
            // A pick clears any hint set through setInfoText.
            tvInfo.visibility = View.GONE
            activity.findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawer(GravityCompat.END)
        }

        root.addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(tvInfo, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // A height of 0 with weight 1 lets the list take the space left under the tabs and the
        // hint.
        root.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    /**
     * Selects tab 0 (base layer) or 1 (compare layer).
     */
    fun selectTab(index: Int) {
        // getTabAt gives null for an index out of range, so such an index selects nothing.
        tabLayout.getTabAt(index)?.select()
    }

    /**
     * Shows a hint above the list until a layer is picked.
     */
    fun setInfoText(text: String) {
        tvInfo.text = text
        tvInfo.visibility = View.VISIBLE
    }
}
