/*
 * Builds the add-map dialog's view in code. It first decides for each map source whether it is
 * available, then gathers the available sources as MapChoice entries in titled MapSourceGroup
 * lists, and finally turns each group into a labeled panel of buttons inside a scrolling column.
 * Availability comes from hasFeature, which asks featureChecker; every button gets its own
 * AddMapButtonClickListener holding this dialog and its choice.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import com.miberen.mapapp.BrowseMapsforgeMapsFragmentActivity
import com.miberen.mapapp.view.LabeledLinearLayout
import com.miberen.mapapp.wizard.AddTiledOnlineLayerFragmentActivity2
import com.miberen.mapapp.wizard.AddWMSLayerFragmentActivity2
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity

/**
 * Create layout for the dialog with buttons for adding layers from various sources.
 */
class AddMapDialog : DialogFragment() {
    /**
     * This is created on first access. requireContext and requireActivity throw if the fragment is
     * not attached at that point, and the !! turns a null factory result into a
     * NullPointerException.
     */
    val featureChecker: CacheRepository by lazy {
        ServiceLocator.getAppSpecifics(requireContext()).createLayerFactory(requireActivity().application)!!
    }

    // a feature counts as available if it is enabled or contained in the 0x3d969 mask
    fun hasFeature(feature: Int): Boolean {
        // The mask test runs only when the enabled check fails. Example: with 4 not enabled, 4 and
        // 0x3d969 gives 0, so the result is false; 8 and 0x3d969 gives 8, so hasFeature(8) is true
        // whether or not 8 is enabled.
        if (!featureChecker.isFeatureEnabled(requireContext(), feature)) {
            if ((feature and 0x3d969) <= 0) return false
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.setTitle(R.string.add_map)
        val ctx = requireContext()
        val activity = requireActivity()

        // A ScrollView hosts a single child, so every group panel is added to the vertical column
        // inside it.
        val rootLayout = ScrollView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val scrollChildLayout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
        }
        rootLayout.addView(
            scrollChildLayout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        val groupPadding = resources.getDimensionPixelSize(R.dimen.dp24)
        val groups = ArrayList<MapSourceGroup>()
        val m = activity.mapLayerDbHelper

        // By the mask in hasFeature, the values 1, 8, 64, 2048, 4096, 16384 and 131072 always come
        // out true. The values 2, 4, 16 and 1024 depend on featureChecker.
        val showOnlineServer = hasFeature(2)
        val showLocalMaps = hasFeature(4)
        val showVecMaps = hasFeature(16)
        val showWMS = hasFeature(8)
        val showWMTS = hasFeature(131072)
        val showOZI = hasFeature(64)
        val showGeoPDF = hasFeature(4096)
        val showGeoTIFF = hasFeature(16384)
        val showRasterMaps = hasFeature(1024)
        val showTileServer = hasFeature(1)
        val showMBTiles = hasFeature(2048)
        // Mapsforge bypasses the mask fallback: it needs feature 32 enabled and a layer class
        // found under this key.
        val showMapsforge = featureChecker.isFeatureEnabled(requireContext(), 32) && m.findLayerClass("tc.mpsfrg") != null

        // raster maps
        if (showOnlineServer || showLocalMaps || showOZI || showRasterMaps || showMBTiles || showTileServer) {
            // This raster group is always built, because showTileServer is always true through the
            // mask.
            val group = MapSourceGroup(ctx.getString(R.string.raster))

            // Choices are added in this order, and the buttons later appear in the same order.
            group.items.apply {
                if (showLocalMaps) {
                    add(MapChoice(getString(R.string.add_local_map), 4))
                }
                if (showMBTiles) {
                    add(MapChoice("MBTiles", 2048).apply {
                        target = LazyValue(4716)
                    })
                }
                if (showOZI) {
                    add(MapChoice(getString(R.string.add_ozi_map), 64).apply {
                        target = LazyValue(4700)
                    })
                }
                if (showGeoPDF) {
                    add(MapChoice(getString(R.string.format_name_geopdf), 4096).apply {
                        target = LazyValue(4717)
                    })
                }
                if (showGeoTIFF) {
                    add(MapChoice(getString(R.string.format_name_gtiff), 16384).apply {
                        target = LazyValue(4718)
                    })
                }
                if (showRasterMaps) {
                    add(MapChoice(getString(R.string.add_raster_map), 1024).apply {
                        target = LazyValue(4711)
                    })
                }
                if (showTileServer) {
                    add(MapChoice(getString(R.string.tile_server), 1).apply {
                        target = LazyValue(AddTiledOnlineLayerFragmentActivity2::class)
                    })
                }
                if (showWMS) {
                    add(MapChoice(getString(R.string.add_wms_layer), 8).apply {
                        target = LazyValue(AddWMSLayerFragmentActivity2::class)
                    })
                }
                if (showWMTS) {
                    add(MapChoice("Add WMTS Layer", 131072).apply {
                        target = LazyValue(JPCAddWMTSLayerWizardActivity::class)
                    })
                }
            }
            groups.add(group)
        }

        // vector maps
        if (showVecMaps || showMapsforge) {
            val group = MapSourceGroup("Vector Maps")
            group.items.apply {
                // Mapsforge contributes two choices that share feature 32 and differ only in their
                // targets.
                if (showMapsforge) {
                    add(MapChoice(getString(R.string.add_mapsforge_map), 32).apply {
                        target = LazyValue(4712)
                    })
                    add(MapChoice(getString(R.string.download_mapsforge_map), 32).apply {
                        target = LazyValue(BrowseMapsforgeMapsFragmentActivity::class)
                    })
                }
                if (showVecMaps) {
                    add(MapChoice(getString(R.string.add_garmin_map), 16).apply {
                        target = LazyValue(4715)
                    })
                }
            }
            groups.add(group)
        }

        // add the views
        for (group in groups) {
            // There is one panel per group. Its label is the group title, drawn with the day/night
            // primary text color, and the panel gets the dp24 padding on all four sides.
            LabeledLinearLayout(ctx, null).apply {
                orientation = LinearLayout.VERTICAL
                label = group.title
                paintText.color = ContextCompat.getColor(context, R.color.textColorPrimary_daynight)
                setPadding(groupPadding, groupPadding, groupPadding, groupPadding)

                for (mc in group.items) {
                    // The button is inflated against container to get its layout params but is not
                    // attached, since it is added to this panel right after. The cast requires the
                    // layout's root to be a Button.
                    val btn = inflater.inflate(R.layout.item_add_map_button, container, false) as Button
                    btn.text = mc.label
                    btn.setOnClickListener(AddMapButtonClickListener(this@AddMapDialog, mc, activity, ctx, 0))
                    addView(btn, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                // Here this is the panel from apply, and it is added to the column after all of
                // its buttons.
                scrollChildLayout.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        return rootLayout
    }
}
