/*
 * Packs three unrelated two-argument bodies into one class, chosen by kind, with up to four
 * captured values and a flag stored in generic fields. Kind 0 forwards the captured state,
 * content, chip colors, flag and slot with the Composer to ChipKt.g. Kind 1 lays out a summary row
 * for ManageCachedDataActivity: formatted cached size, tile count, a spacer and a trash button.
 * Any other kind, including the 2 set by the five-argument constructor, treats its arguments as a
 * pointer change and offset and forwards them to TextFieldSelectionState.h. Callers must put in
 * each slot the type its branch casts to, or invoke throws ClassCastException.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material.ChipColors
import androidx.compose.material.ChipKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import com.miberen.mapapp.jpc.ManageCachedDataActivity

// Shared lambda body; kind selects which of the captured call sites runs.
class ComposeContentLambda : (Any?, Any?) -> Any? {
    /**
     * Branch selector for invoke; any value other than 0 and 1 reaches the pointer-handling
     * branch.
     */
    @JvmField val kind: Int
    /**
     * The four slots hold different types per kind; kind 1, for example, expects a Pair, a
     * Context, the activity and a MutableState<Boolean> in slot order.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?
    @JvmField val quaternary: Any?
    @JvmField val flag: Boolean

    /**
     * Fixes kind to 2 and fills primary to quaternary with offsetRef, the selection state, handle
     * and offsetRef2, an order that differs from the parameter list and matches the casts in the
     * pointer branch.
     */
    constructor(offsetRef: OffsetRef, offsetRef2: OffsetRef, handle: Handle, textFieldSelectionState: TextFieldSelectionState, flag: Boolean) {
        this.kind = 2
        this.primary = offsetRef
        this.secondary = textFieldSelectionState
        this.tertiary = handle
        this.quaternary = offsetRef2
        this.flag = flag
    }

    /**
     * Suppresses warnings for the unchecked casts to generic function and MutableState types,
     * which cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val state = primary as State<*>
                val content = secondary as (Any?, Any?) -> Any?
                val colors = tertiary as ChipColors
                val slot = quaternary as (Any?, Any?, Any?) -> Any?
                val composer = first as Composer
                val changed = second as Int
                return ChipKt.g(state, content, colors, flag, slot, composer, changed)
            }
            1 -> {
                val boundsResult = primary as Pair<*, *>
                val context = secondary as Context
                val manageCachedDataActivity = tertiary as ManageCachedDataActivity
                val mutableState = quaternary as MutableState<Boolean>
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1791149427, changed, -1, "com.miberen.mapapp.jpc.ManageCachedDataActivity.BottomSummaryContainer.<anonymous> (ManageCachedDataActivity.kt:236)")
                    }
                    val companion: Modifier.Companion = Modifier
                    val fullWidth = companion.fillMaxWidth()
                    val theme = MaterialTheme
                    val stable = MaterialTheme.`$stable`
                    // Full-width row on the surfaceVariant color with 16 dp start padding; its
                    // children are centered vertically and spaced 16 dp apart.
                    val rowModifier = BackgroundKt.`background_bw27NRU$default`(fullWidth, theme.getColorScheme(composer, stable).getSurfaceVariant_0d7_KjU(), null, 2, null).padding(start = Dp(16.0f))
                    val vertical = Alignment.CenterVertically
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(Dp(16.0f)), vertical, composer, 54)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.constructor
                    // The row node can only be emitted with an applier attached; without one error
                    // throws IllegalStateException.
                    if (composer.applier == null) {
                        error("Invalid applier")
                    }
                    // startReusableNode must be balanced by the endNode call after the children; a
                    // new node is created while inserting, and the existing one is reused
                    // otherwise.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    // Measure policy, composition locals, composite key hash and modifier are
                    // written into the node before its children are emitted.
                    PathBuilderHelpers2.setPolicyAndLocalMap(nodeCompanion, updater, rowMeasurePolicy, updater, compositionLocalMap)
                    Updater.set_impl_2(updater, materialized, ComposeHelper.applyCompositeKeyHash(nodeCompanion, updater, keyHash, updater))
                    val rowScopeInstance = RowScopeInstance
                    val textColor = theme.getColorScheme(composer, stable).getOnSurfaceVariant_0d7_KjU()
                    // boundsResult.first may be any Number and is converted to Long; it goes with
                    // an empty DistanceValue to DistanceFormatter.formatValue, and that value is
                    // then formatted in the NORMAL style.
                    val size = (boundsResult.first as Number).toLong()
                    val distanceValue = DistanceValue(null, null)
                    DistanceFormatter.formatValue(size, distanceValue)
                    TextKt.Text_Nvy7gAk(distanceValue.format(context, FormatStyle2.NORMAL), null, textColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.getTypography(composer, stable).getLabelLarge(), composer, 0, 0, 131066)
                    // boundsResult.second is shown as a count, so 12 gives "(12 Tiles)".
                    TextKt.Text_Nvy7gAk("(" + boundsResult.second + " Tiles)", null, textColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.getTypography(composer, stable).getLabelMedium(), composer, 0, 0, 131066)
                    // A weight-1 spacer takes the remaining width and pushes the trash button to
                    // the row's end.
                    SpacerKt.Spacer(RowScope.`weight$default`(rowScopeInstance, companion, 1.0f, false, 2, null), composer, 0)
                    // The click handler built from mutableState is created on first composition
                    // and reused afterwards, because it is not keyed on any input.
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        remembered = MenuStateLambda(mutableState, 22)
                        composer.updateRememberedValue(remembered)
                    }
                    manageCachedDataActivity.showTrashIconButton(textColor, remembered as ComposeFunction0, flag, 384, composer, 0)
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val offsetRef = primary as OffsetRef
                val textFieldSelectionState = secondary as TextFieldSelectionState
                val handle = tertiary as Handle
                val offsetRef2 = quaternary as OffsetRef
                val change = first as PointerInputChange
                val offset = second as Offset
                // Forwards the captured refs, state, handle and flag together with the pointer
                // change and offset, and returns whatever TextFieldSelectionState.h returns.
                return TextFieldSelectionState.h(offsetRef, textFieldSelectionState, handle, offsetRef2, flag, change, offset)
            }
        }
    }

    /**
     * General constructor; flag comes before quaternary in its parameter list.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, flag: Boolean, quaternary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.flag = flag
        this.quaternary = quaternary
    }
}
