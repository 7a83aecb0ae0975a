/*
 * Supplies the Compose content for AltitudeSettingsActivity as one two-argument function whose
 * kind field picks the body to run. Each body takes a Composer and a changed bitmask, skips itself
 * when the runtime allows, and otherwise emits UI wrapped in optional trace events. The bodies
 * nest through composableLambda: kind 0 hands kind 2 to ContentScaffold.wrapContent, kind 2 puts
 * kind 3 inside a Surface, and kind 3 passes kind 4 and a DispatchLambda to Scaffold. Any other
 * kind builds an icon button whose content is kind 1, an arrow-back icon. Every instance captures
 * the activity and passes it on to the bodies it creates.
 */
package unnamed

import androidx.compose.foundation.BackgroundKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScaffoldKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.miberen.germany.R
import com.miberen.mapapp.jpc.AltitudeSettingsActivity

// Composable lambda bodies of AltitudeSettingsActivity; kind picks the body.
class AltitudeSettingsLambda(altitudeSettingsActivity: AltitudeSettingsActivity, kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Selects the branch of invoke; 0 to 4 have their own bodies and every other value runs the
     * icon-button body.
     */
    @JvmField val kind: Int = kind
    /**
     * Captured activity, read by the bodies for strings, settingsContent and click handlers, and
     * passed to each nested lambda they create.
     */
    @JvmField val activity: AltitudeSettingsActivity = altitudeSettingsActivity

    /**
     * Called by the Compose runtime with first as the Composer and second as the changed Int;
     * other argument types make the casts throw ClassCastException. Every branch returns Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val result = Unit
        val altitudeSettingsActivity = this.activity
        when (kind) {
            0 -> {
                val composer = first as Composer
                val changed = second as Int
                // The body runs unless the low two bits of changed equal 2 and the composer agrees
                // to skip; when skipping, skipToGroupEnd keeps the composer's position in its
                // group consistent. Every branch uses the same test.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1076784082, changed, -1, "com.miberen.mapapp.jpc.AltitudeSettingsActivity.onCreate.<anonymous> (AltitudeSettingsActivity.kt:59)")
                    }
                    // The key 340008161 handed to composableLambda is the same key that kind 2
                    // uses for its trace event, so each nested body has its own key.
                    ContentScaffold.wrapContent(altitudeSettingsActivity, false, composableLambda(composer, 340008161, true, AltitudeSettingsLambda(altitudeSettingsActivity, 2)), composer, 384)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            1 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(184552000, changed, -1, "com.miberen.mapapp.jpc.AltitudeSettingsActivity.TopBar.<anonymous>.<anonymous> (AltitudeSettingsActivity.kt:108)")
                    }
                    // Draws the auto-mirrored arrow-back icon with the localized back string as
                    // its content description, so accessibility services can announce it.
                    IconKt.Icon_ww6aTOc_3(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled), altitudeSettingsActivity.getString(R.string.back), null, 0L, composer, 0, 12)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            2 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(340008161, changed, -1, "com.miberen.mapapp.jpc.AltitudeSettingsActivity.onCreate.<anonymous>.<anonymous> (AltitudeSettingsActivity.kt:60)")
                    }
                    // Fills the surface with the theme's surface color through a background
                    // modifier and places kind 3 inside it.
                    SurfaceKt.Surface_T9BRK9s(
                        BackgroundKt.`background_bw27NRU$default`(Modifier, MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).getSurface_0d7_KjU(), null, 2, null),
                        null, 0L, 0L, 0.0f, 0.0f, null,
                        composableLambda(composer, -212959514, true, AltitudeSettingsLambda(altitudeSettingsActivity, 3)),
                        composer, 12582912, 126
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            3 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-212959514, changed, -1, "com.miberen.mapapp.jpc.AltitudeSettingsActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (AltitudeSettingsActivity.kt:62)")
                    }
                    // Passes kind 4, which renders the activity's settingsContent, and
                    // DispatchLambda kind 0 as Scaffold's two composable slots.
                    ScaffoldKt.Scaffold_TvnljyQ(
                        null,
                        composableLambda(composer, 1947833770, true, AltitudeSettingsLambda(altitudeSettingsActivity, 4)),
                        null, null, null, 0, 0L, 0L, null,
                        composableLambda(composer, -1911430667, true, DispatchLambda(altitudeSettingsActivity, 0)),
                        composer, 805306416, 509
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            4 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1947833770, changed, -1, "com.miberen.mapapp.jpc.AltitudeSettingsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AltitudeSettingsActivity.kt:62)")
                    }
                    altitudeSettingsActivity.settingsContent(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            else -> {
                // Reached for kind 5 or any value outside 0 to 4.
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-617503330, changed, -1, "com.miberen.mapapp.jpc.AltitudeSettingsActivity.TopBar.<anonymous> (AltitudeSettingsActivity.kt:99)")
                    }
                    // The click handler is rebuilt only when the captured activity instance
                    // differs from the one seen last time or nothing is remembered yet; otherwise
                    // the same DispatchFunction0 is reused, so IconButton gets a stable onClick
                    // across recompositions.
                    val changedInstance = composer.changedInstance(altitudeSettingsActivity)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered == Composer.Empty) {
                        remembered = DispatchFunction0(altitudeSettingsActivity, 3)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as ComposeFunction0
                    val defaults = IconButtonDefaults
                    val colorCompanion = Color.Companion
                    // Black container and white content colors go to iconButtonColors; the
                    // button's content is kind 1, the arrow-back icon.
                    IconButtonKt.IconButton(
                        onClick, null, false,
                        defaults.iconButtonColors_ro_MJ88(colorCompanion.getBlack_0d7_KjU(), colorCompanion.getWhite_0d7_KjU(), 0L, 0L, composer, (IconButtonDefaults.`$stable` shl 12) or 0x36, 12),
                        null, null,
                        composableLambda(composer, 184552000, true, AltitudeSettingsLambda(altitudeSettingsActivity, 1)),
                        composer, 1572864, 54
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
        }
    }
}
