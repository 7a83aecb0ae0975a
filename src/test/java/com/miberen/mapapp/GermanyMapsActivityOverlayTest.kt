package com.miberen.mapapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.ExpandableListView
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import com.miberen.mapapp.lists.await
import com.miberen.mapapp.overlays.SHOverlayBase
import com.miberen.mapapp.prefs.V11TrackStylePreferenceActivity
import com.miberen.mapapp.view.WideSeekbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LayerDatabase
import unnamed.LegendClickListener
import unnamed.LegendGroup
import unnamed.LegendItemView
import unnamed.Track
import java.time.Duration

/** An overlay picked in the map's layer dialog is drawn at its stored opacity and listed in the legend; the opacity bar's value is stored for the next time. */
@RunWith(RobolectricTestRunner::class)
class GermanyMapsActivityOverlayTest {
    @Test
    fun anOverlayShowsAtItsStoredOpacityAndKeepsThePickedOne() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        fun pickFirstOverlay(): GermanyMapsActivity {
            val map = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get()
            map.refreshMapLayout() // the drawer's "Choose map"
            val dialog = await { map.supportFragmentManager.findFragmentByTag("dlg_layers") as DialogFragment? }
            fun find(v: android.view.View): ExpandableListView? = v as? ExpandableListView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            val list = find(dialog.dialog!!.window!!.decorView)!!
            val pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)) // the first tiled overlay
            list.performItemClick(list.adapter.getView(pos, null, list), pos, 0)
            return map
        }
        val map = pickFirstOverlay()
        val overlay = map.getMapView().tiledOverlay!!
        assertEquals(100f, overlay.opacity) // as stored
        // The legend in the end drawer, opened with its button, lists the base map and the overlay.
        map.findViewById<android.view.View>(R.id.bt_legend).performClick()
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); map.window.decorView.draw(frame) }
        val legend = map.findViewById<android.view.View>(R.id.frag_legend).findViewById<ExpandableListView>(android.R.id.list).expandableListAdapter
        assertEquals(listOf(app.getString(R.string.map) to map.getMapView().tiledMapLayer!!.label, app.getString(R.string.overlay) to overlay.label),
            (0 until legend.groupCount).map { (legend.getGroup(it) as LegendGroup).let { g -> g.title to g.description } })
        map.findViewById<android.view.View>(R.id.bt_opacity).performClick()
        val bar = map.findViewById<WideSeekbar>(R.id.sb_opacity)
        assertEquals("100 %", bar.valueLabel)
        // The user moves the bar to 35.
        bar.onProgressChanged(bar.getChildAt(1) as SeekBar, 35, true)
        assertEquals(35f, overlay.opacity)
        assertEquals(35, LayerDatabase.getInstance(app).findLayer(com.miberen.mapapp.manager.ILayerManager.LayerId(overlay.id, null))!!.opacity)
        map.finish()
        // On the next start the overlay, picked again, comes at 35 and its bar shows 35.
        val again = pickFirstOverlay()
        assertEquals(35f, again.getMapView().tiledOverlay!!.opacity)
        assertEquals("35 %", again.findViewById<WideSeekbar>(R.id.sb_opacity).valueLabel)
    }

    @Test
    fun aTrackPanelsSettingsButtonOpensTheTrackStyleSettings() {
        val app = RuntimeEnvironment.getApplication()
        cyclosmOverStubTiles(app)
        val map = Robolectric.buildActivity(GermanyMapsActivity::class.java).setup().get()
        val legend = map.supportFragmentManager.findFragmentById(R.id.frag_legend) as MapLegendFragment
        // The settings button of the legend's panel for track 7 (as the panel sets it).
        LegendClickListener(legend, LegendItemView(legend, Track(7L, "Harz")), 2).onClick(null)
        val started = shadowOf(map).nextStartedActivity
        assertEquals(V11TrackStylePreferenceActivity::class.java.name to 7L, started.component!!.className to started.getLongExtra("trackId", -1L))
    }

    /** The Schleswig-Holstein overlays are listed with their own state as description. */
    @Test
    fun schleswigHolsteinOverlaysNameTheirState() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(listOf("Schleswig-Holstein", "Schleswig-Holstein"), listOf(SHOverlayBase.SHAlkisOverlay::class.java, SHOverlayBase.SHHydroOverlay::class.java)
            .map { LayerDatabase.getInstance(app).queryLayers("class=?", arrayOf(it.name), null).single().description })
    }
}
