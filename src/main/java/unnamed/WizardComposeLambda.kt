package unnamed

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ScaffoldKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Dp
import com.miberen.germany.R
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity

/**
 * Composable content of the wizard screen; [id] selects the nesting level rendered.
 */
class WizardComposeLambda(
    private val activity: JPCAddWMTSLayerWizardActivity,
    private val id: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Nesting order is 0 → 1 → 2 → 3 → other. Each level builds the next one as remembered
     * content, and the last level draws the back icon.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        when (id) {
            0 -> {
                // The body runs unless the low two bits of changed equal 2. Otherwise the group is
                // skipped and the previous output is kept.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Trace start and end are both guarded by the same check, so they stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1259935360, changed, -1,
                            "com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity.onCreate.<anonymous> (JPCAddWMTSLayerWizardActivity.kt:70)"
                        )
                    }
                    // This key equals the trace key used by level 1. Each rememberComposableLambda
                    // key matches the traceEventStart key of the level it wraps.
                    val content = composableLambda(composer, 658563625, true, WizardComposeLambda(activity, 1))
                    ContentScaffold.Scaffold(false, false, content, composer, 384, 3)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            658563625, changed, -1,
                            "com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity.onCreate.<anonymous>.<anonymous> (JPCAddWMTSLayerWizardActivity.kt:71)"
                        )
                    }
                    val content = composableLambda(composer, 1642855236, true, WizardComposeLambda(activity, 2))
                    SurfaceKt.Surface_T9BRK9s(
                        null, null, 0L, 0L, 0.0f, 0.0f, null, content, composer, 12582912, 127
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1642855236, changed, -1,
                            "com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (JPCAddWMTSLayerWizardActivity.kt:72)"
                        )
                    }
                    val topBar = composableLambda(composer, -2129363200, true, WizardComposeLambda(activity, 3))
                    // The scaffold body comes from WizardComposables, not from a further level of
                    // this class.
                    val content = composableLambda(composer, 308750741, true, WizardComposables(activity, 1))
                    ScaffoldKt.Scaffold_TvnljyQ(
                        null, topBar, null, null, null, 0, 0L, 0L, null, content,
                        composer, 805306416, 509
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2129363200, changed, -1,
                            "com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCAddWMTSLayerWizardActivity.kt:73)"
                        )
                    }
                    // The navigation icon is level 4, which falls to the else branch. The actions
                    // come from WizardComposables.
                    val navigationIcon = composableLambda(composer, -232568378, true, WizardComposeLambda(activity, 4))
                    val actions = composableLambda(composer, 135322095, true, WizardComposables(activity, 2))
                    // The title comes from a shared singleton rather than being rebuilt on each
                    // call.
                    AppBarKt.TopAppBar_GHTll3U(
                        WizardComposableSingletons.title, null, navigationIcon, actions,
                        0.0f, null, null, null, composer, 3462, 242
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // This branch handles id 4 and also any id not matched above.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -232568378, changed, -1,
                            "com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCAddWMTSLayerWizardActivity.kt:80)"
                        )
                    }
                    val arrowBack: ImageVector = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE)
                    // The description is read from resources, so it follows the current locale.
                    val contentDescription = StringResources_androidKt.stringResource(R.string.back, composer, 0)
                    val modifier = Modifier.Companion.padding(start = Dp(8.0f))
                    // The click action is recreated only when the activity instance changes or
                    // nothing has been remembered yet. Recompositions otherwise reuse the same
                    // object, so the clickable modifier sees an unchanged callback.
                    val changedInstance = composer.changedInstance(activity)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick == Composer.Companion.getEmpty()) {
                        // WizardClickAction with id 0 is bound to this activity. It is stored
                        // through updateRememberedValue so the next pass reads it back.
                        onClick = WizardClickAction(activity, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    IconKt.Icon_ww6aTOc_3(
                        arrowBack, contentDescription,
                        ClickableKt.`clickable_oSLSa3U$default`(
                            modifier, false, null, null, null, onClick as () -> Any?, 15, null
                        ),
                        0L, composer, 0, 8
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the remembered click action and icon from the last run stay in
                    // place.
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
