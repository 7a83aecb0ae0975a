/*
 * Bundles three unrelated three-argument callbacks into one class. The kind given at construction
 * picks the branch, and flag and captured carry the values that branch needs. Kind 0 passes a
 * captured function, the flag and a modifier to AndroidSelectionHandles_androidKt.f. Kind 1 draws
 * an import screen body from an activity's view model, and any other kind passes a captured state
 * and the flag into a measure step. The casts assume the caller passes arguments of the types the
 * chosen kind expects.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.miberen.mapapp.wizard.JPCImportShapeActivity

/**
 * One instance serves one slot: kind is fixed for its lifetime, so each invocation always takes
 * the same branch.
 */
class ComposeSlotLambda2(val kind: Int, val flag: Boolean, val captured: Any) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> AndroidSelectionHandles_androidKt.f(
            captured as () -> Any?, flag, p1 as Modifier, p2 as Composer, p3 as Int
        )

        1 -> {
            // In this branch captured must be the activity, p1 is the Scaffold's inner padding,
            // and a true flag selects the landscape preview.
            val activity = captured as JPCImportShapeActivity
            // Scaffold content: the preview once the import is loaded, otherwise progress or the error text
            val content: @Composable (PaddingValues) -> Unit = {
                val map = activity.getViewModel().importState.value
                if (map != null) {
                    val portrait = !(flag)
                    if (portrait) {
                        activity.portraitPreview(it, map)
                    } else {
                        activity.landscapePreview(it, map)
                    }
                    // The name dialog is drawn over either preview only after an import has loaded
                    // and only while showNameDialog is true.
                    if (activity.getViewModel().showNameDialog.value) {
                        activity.showImportNameDialog()
                    }
                } else {
                    Column(
                        modifier = Modifier.padding(it).fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val error = activity.getViewModel().errorMessage.value
                        // A null error means loading is still under way, so a 64 dp spinner is
                        // shown centred in the padded area. Any other value is shown as text in
                        // the theme's error colour.
                        if (error == null) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(64.dp)
                            )
                        } else {
                            Text(
                                text = error, color = MaterialTheme.colorScheme.error
                            )
                        }
                    }
                }
            }
            (content as (PaddingValues, Composer, Int) -> Unit)(p1 as PaddingValues, p2 as Composer, p3 as Int)
            // This branch always yields Unit, while the other two return whatever their call
            // returns.
            Unit
        }

        else -> SegmentedButtonKt.d(
            captured as State<*>, flag, p1 as MeasureScope, p2 as Measurable, p3 as
                    Constraints
        )
    }
}
