package com.miberen.germany

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Every layout of src/main/res inflates with the app's theme: its custom views, ids, styles and
 * attributes resolve. Layouts whose views need the map screen as their host run in StartAppTest,
 * and one whose fragment needs its list screen's callbacks is left to that screen.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    private val hosted = setOf(
        "activity_map", "activity_select_location_from_map", "add_local_map", "compare_maps",
        "dlg_unsaved_track", "test_list_routeinstructions", "ns_manage_layers_list_activity"
    )

    @Test
    fun everyLayoutInflates() {
        val failed = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
            .filter { it !in hosted }.sorted().mapNotNull { name ->
                val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val themed = ContextThemeWrapper(activity, R.style.AppTheme)
                val merge = File("src/main/res/layout/$name.xml").readText().contains("<merge")
                try {
                    activity.layoutInflater.cloneInContext(themed)
                        .inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(themed), merge)
                    null
                } catch (e: Exception) {
                    "$name: ${generateSequence(e as Throwable) { it.cause }.last()}"
                }
            }
        assertEquals("", failed.joinToString("\n"))
    }
}
