/*
 * Implements a three-argument function object whose behaviour is chosen by kind, which is set by
 * the constructor used. Kind 0 adds the stored carousel values to the measure scope, measurable
 * and constraints, and returns the result of d. Kind 1 is the content of the print configuration
 * screen, taking padding values, a Composer and changed bits. It builds a full-size box with a
 * remembered size callback, draws the background and both panes, then the floating content, the
 * overlay and the dialogs. After the box it adds a bottom row where panelExpanded switches between
 * two animated panels. The fields are untyped, so invoke casts them back according to kind.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.carousel.CarouselItemDrawInfoImpl
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.carousel.d
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.hdprinting.HDPrintConfigureActivity
import com.miberen.mapapp.model.AGeoPoint

/**
 * Holds one of two lambdas: the carousel item measurement (kind 0) or the
 * content of the print configuration screen (kind 1).
 */
class PrintScreenLambda private constructor(
    val kind: Int,
    val receiver: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val intArg: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Stores itemProvider in receiver, state in firstArg, drawInfo in secondArg, shape in thirdArg
     * and index in intArg; this is not the parameter order.
     */
    constructor(
        itemProvider: () -> Any?,
        state: CarouselState,
        index: Int,
        drawInfo: CarouselItemDrawInfoImpl,
        shape: Shape
    ) : this(0, itemProvider, state, drawInfo, shape, index)

    /**
     * Stores the activity in receiver, the three objects in firstArg to thirdArg, and bgColor in
     * intArg.
     */
    constructor(
        activity: HDPrintConfigureActivity,
        tileMapName: String,
        labelText: String,
        landscapeCanvasSize: AGeoPoint,
        bgColor: Int
    ) : this(1, activity, tileMapName, labelText, landscapeCanvasSize, bgColor)

    /**
     * Any kind other than 0 takes the screen branch; arguments that do not match the kind fail
     * with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val itemProvider = receiver as () -> Any?
                val state = firstArg as CarouselState
                val drawInfo = secondArg as CarouselItemDrawInfoImpl
                val shape = thirdArg as Shape
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                return d(itemProvider, state, intArg, drawInfo, shape, scope, measurable, constraints)
            }
            else -> {
                val activity = receiver as HDPrintConfigureActivity
                val tileMapName = firstArg as String
                val labelText = secondArg as String
                val landscapeCanvasSize = thirdArg as AGeoPoint
                val values = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the two bits for values carry no information, values is compared with the
                // previous composition and the result is recorded as 4 (changed) or 2 (same); for
                // example, changed 0 with equal values becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }
                // A masked value of 18 (values same, bit 16 set, no force bit) passes false, so
                // the body may be skipped at skipToGroupEnd; a masked 16 or 20 runs the body.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        // The key and label only identify this group in traces; each start here is
                        // paired with the traceEventEnd at the bottom.
                        traceEventStart(
                            2024177209, changed, -1,
                            "com.miberen.hdprinting.HDPrintConfigureActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (HDPrintConfigureActivity.kt:106)"
                        )
                    }
                    val fullSize = Modifier.fillMaxSize()
                    // The checks use `or` rather than `||` so that every changed call runs, which
                    // keeps the composer's remembered comparison slots in the same order on every
                    // pass.
                    val keysChanged = composer.changedInstance(activity) or composer.changed(tileMapName) or
                        composer.changed(labelText) or composer.changedInstance(landscapeCanvasSize)
                    val bgColor = intArg
                    val invalid = keysChanged or composer.changed(bgColor)
                    var sizeChangedCallback = composer.rememberedValue()
                    // On first composition, rememberedValue returns Composer.Empty, so the
                    // callback is always created once; after that it is rebuilt only when a
                    // captured value changes.
                    if (invalid || sizeChangedCallback === Composer.Empty) {
                        val callback = MultiCaseLambda2(activity, tileMapName, labelText, landscapeCanvasSize, bgColor)
                        composer.updateRememberedValue(callback)
                        sizeChangedCallback = callback
                    }
                    @Suppress("UNCHECKED_CAST")
                    val boxModifier = fullSize.onSizeChanged(sizeChangedCallback as (IntSize) -> Unit)
                    // Box-style policy: children are placed at the top start, and minimum
                    // constraints are not passed to them.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val materializedBoxModifier = composer.materializeModifier(boxModifier)
                    val uiNode = ComposeUiNode.Companion
                    val boxConstructor = uiNode.Constructor
                    // Fails at once if the composer has no applier, before any node is created.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A new node is created while inserting; on recomposition the existing node is
                    // reused.
                    if (composer.inserting) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Gives the node its measure policy and composition locals; the modifier and
                    // key hash are then applied through the Updater.
                    ComposeNodeSupport.setPolicyAndLocals(uiNode, composer, boxPolicy, composer, boxLocals)
                    Updater<ComposeUiNode>(composer).set(
                        materializedBoxModifier,
                        CompositeKeySupport.updateKeyHash(uiNode, composer, boxKeyHash, composer)
                    )
                    // The theme's surface colour is written to the view model on every run of this
                    // body, before Background is composed.
                    activity.printViewModel().surfaceColor = MaterialTheme.colorScheme.surface
                    activity.Background(composer, 0)
                    // The landscape resource picks between a column and a row for the two panes;
                    // each branch has its own replace-group key, so switching replaces the content
                    // instead of reusing it.
                    if (activity.resources.getBoolean(R.bool.landscape)) {
                        composer.startReplaceGroup(-2083630477)
                        // Column keeps the Scaffold padding and adds 16dp only on the start side.
                        val columnModifier = Modifier.padding(values).padding(start = 16.dp)
                        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                        val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                        val columnLocals = composer.currentCompositionLocalMap
                        val materializedColumnModifier = composer.materializeModifier(columnModifier)
                        val columnConstructor = uiNode.Constructor
                        if (composer.applier == null) {
                            invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(columnConstructor)
                        } else {
                            composer.useNode()
                        }
                        ComposeNodeSupport.setPolicyAndLocals(uiNode, composer, columnPolicy, composer, columnLocals)
                        Updater<ComposeUiNode>(composer).set(
                            materializedColumnModifier,
                            CompositeKeySupport.updateKeyHash(uiNode, composer, columnKeyHash, composer)
                        )
                        activity.MainPane(composer, 0)
                        activity.SidePane(composer, 0)
                        // Closes the pane node; its replace group ends next.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2083126820)
                        // Row fills the width, applies the Scaffold padding, and then adds 16dp on
                        // every side.
                        val rowModifier = Modifier.fillMaxWidth().padding(values).padding(16.dp)
                        val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                        val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocals = composer.currentCompositionLocalMap
                        val materializedRowModifier = composer.materializeModifier(rowModifier)
                        val rowConstructor = uiNode.Constructor
                        if (composer.applier == null) {
                            invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(rowConstructor)
                        } else {
                            composer.useNode()
                        }
                        ComposeNodeSupport.setPolicyAndLocals(uiNode, composer, rowPolicy, composer, rowLocals)
                        Updater<ComposeUiNode>(composer).set(
                            materializedRowModifier,
                            CompositeKeySupport.updateKeyHash(uiNode, composer, rowKeyHash, composer)
                        )
                        activity.MainPane(composer, 0)
                        activity.SidePane(composer, 0)
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    // Floating content is visible only while neither the overlay nor a dialog is
                    // showing.
                    val floatingVisible = !(activity.printViewModel().overlayVisible.value as Boolean) &&
                        !(activity.printViewModel().dialogVisible.value as Boolean)
                    val floatingExit = fadeOut()
                    AnimatedVisibility(
                        floatingVisible, null, fadeIn(), floatingExit, null,
                        rememberComposableLambda(1406961815, true, PrintActivityLambda(activity, 1), composer, 54),
                        composer, 200064, 18
                    )
                    // The else branch opens an empty group, so the single endReplaceGroup below
                    // always has a matching start.
                    if (activity.printViewModel().overlayVisible.value as Boolean) {
                        composer.startReplaceGroup(-2081160831)
                        // Only the bits of changed that belong to values are passed through (mask
                        // 0xe).
                        activity.Overlay(values, composer, changed and 0xe)
                    } else {
                        composer.startReplaceGroup(-2088852861)
                    }
                    composer.endReplaceGroup()
                    // A non-null message shows MessageDialog; a null message composes nothing.
                    val message = activity.printViewModel().message.value as String?
                    if (message != null) {
                        composer.startReplaceGroup(1456891120)
                        activity.MessageDialog(message, composer, 0)
                    } else {
                        composer.startReplaceGroup(-2088852861)
                    }
                    composer.endReplaceGroup()
                    // Same pattern as the message: a non-null hint shows HintDialog.
                    val hint = activity.printViewModel().hint.value as String?
                    if (hint != null) {
                        composer.startReplaceGroup(1456894451)
                        activity.HintDialog(hint, composer, 0)
                    } else {
                        composer.startReplaceGroup(-2088852861)
                    }
                    composer.endReplaceGroup()
                    // Closes the full-size box; the bottom row that follows is its sibling, not
                    // its child.
                    composer.endNode()
                    // Fills the padded area with an 8dp inset; the Bottom alignment keeps the
                    // row's children along the bottom edge.
                    val bottomModifier = Modifier.padding(values).fillMaxSize().padding(8.dp)
                    val bottomPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Bottom, composer, 48)
                    val bottomKeyHash = composer.compositeKeyHashCode.hashCode()
                    val bottomLocals = composer.currentCompositionLocalMap
                    val materializedBottomModifier = composer.materializeModifier(bottomModifier)
                    val bottomConstructor = uiNode.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(bottomConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeNodeSupport.setPolicyAndLocals(uiNode, composer, bottomPolicy, composer, bottomLocals)
                    Updater<ComposeUiNode>(composer).set(
                        materializedBottomModifier,
                        CompositeKeySupport.updateKeyHash(uiNode, composer, bottomKeyHash, composer)
                    )
                    val rowScope = RowScopeInstance
                    // Both visibilities read panelExpanded, so the collapsed and expanded panels
                    // are never both targeted as visible in the same pass.
                    val collapsed = !(activity.printViewModel().panelExpanded.value as Boolean)
                    val collapsedExit = fadeOut()
                    rowScope.AnimatedVisibility(
                        collapsed, null, fadeIn(), collapsedExit, null,
                        rememberComposableLambda(-813359499, true, PrintActivityLambda(activity, 2), composer, 54),
                        composer, 1600518, 18
                    )
                    val expanded = activity.printViewModel().panelExpanded.value as Boolean
                    val expandedExit = fadeOut()
                    rowScope.AnimatedVisibility(
                        expanded, null, fadeIn(), expandedExit, null,
                        rememberComposableLambda(
                            -450675668, true,
                            PaddingContentLambda(1, activity, values), composer, 54
                        ),
                        composer, 1600518, 18
                    )
                    // Closes the bottom row node.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When unchanged and not forced, the composer keeps the previous output for
                    // this group.
                    composer.skipToGroupEnd()
                }
                // Unit is returned because the function type declares Any? as its result.
                return Unit
            }
        }
    }
}
