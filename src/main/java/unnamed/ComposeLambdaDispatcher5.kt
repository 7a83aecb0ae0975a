/*
 * Routes one two-argument callback to thirty bodies chosen by the index fixed at construction, so
 * a single class can stand in for many lambdas. Indexes 0 to 4 and 6 to 11 cast the first argument
 * to a SaverScope and the second to a state type and return what that type's static helper gives
 * back, while index 5 takes an Int and a LayoutDirection instead. Index 12 joins coroutine context
 * elements into a string, 13 to 19 forward a Composer and an Int to composable singleton holders,
 * and 20 onward draw small icon or text content through render and return Unit.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.`ComposableSingletons$BottomSheetScaffoldKt`
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.internal.`ComposableSingletons$ExposedDropdownMenuPopup_androidKt`
import androidx.compose.material3.BottomAppBarState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.`ComposableSingletons$CompositionKt`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.`ComposableSingletons$ComposeViewAdapter_androidKt`
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.miberen.germany.R

/**
 * The index is read on every call and never changes, so an instance always runs the same branch.
 */
class ComposeLambdaDispatcher5(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Both arguments are cast unchecked to the types the chosen branch needs, so anything else, or
     * null where a non-null type is cast, throws ClassCastException or NullPointerException at the
     * cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            // Indexes 0, 1 and 2 each target an AnchoredDraggableState class from a different
            // Compose package, told apart only by that package, with the same
            // SaverScope-then-state argument order.
            0 -> {
                val scope = p1 as SaverScope
                val state = p2 as AnchoredDraggableState<*>
                return AnchoredDraggableState.a(scope, state)
            }

            1 -> {
                val scope = p1 as SaverScope
                val d = p2 as androidx.compose.material3.internal.AnchoredDraggableState<*>
                return androidx.compose.material3.internal.AnchoredDraggableState.a(
                    scope, d
                )
            }

            2 -> {
                val scope = p1 as SaverScope
                val s = p2 as androidx.compose.foundation.gestures.AnchoredDraggableState<*>
                return androidx.compose.foundation.gestures.AnchoredDraggableState.a(
                    scope, s
                )
            }

            // Indexes 2, 3 and 4 take the same foundation state type but call three different
            // helpers, so the index, not the argument, decides which result comes back.
            3 -> {
                val scope = p1 as SaverScope
                val s = p2 as androidx.compose.foundation.gestures.AnchoredDraggableState<*>
                return androidx.compose.foundation.gestures.AnchoredDraggableState.b(
                    scope, s
                )
            }

            4 -> {
                val scope = p1 as SaverScope
                val s = p2 as androidx.compose.foundation.gestures.AnchoredDraggableState<*>
                return androidx.compose.foundation.gestures.AnchoredDraggableState.d(
                    scope, s
                )
            }

            // The only branch without a SaverScope: an Int and a LayoutDirection are forwarded
            // unchanged.
            5 -> {
                val size = p1 as Int
                val ld = p2 as LayoutDirection
                return androidx.compose.foundation.layout.Arrangement.a(size, ld)
            }

            6 -> {
                val scope = p1 as SaverScope
                val state = p2 as BackdropScaffoldState
                return BackdropScaffoldState.a(scope, state)
            }

            7 -> {
                val scope = p1 as SaverScope
                val state = p2 as BottomAppBarState
                return BottomAppBarState.a(scope, state)
            }

            8 -> {
                val scope = p1 as SaverScope
                val state = p2 as BottomDrawerState
                return BottomDrawerState.a(scope, state)
            }

            9 -> {
                val scope = p1 as SaverScope
                val s = p2 as BottomSheetState
                return BottomSheetState.a(scope, s)
            }

            10 -> {
                val scope = p1 as SaverScope
                val s = p2 as CarouselPagerState
                return CarouselPagerState.g(scope, s)
            }

            11 -> {
                val scope = p1 as SaverScope
                val s = p2 as CarouselState
                return CarouselState.c(scope, s)
            }

            // Works as one step of a fold over coroutine context elements: the accumulator starts
            // empty, so the first element appears alone and later ones follow a comma and space.
            12 -> {
                val acc = p1 as String
                val el = p2 as kotlin.coroutines.CoroutineContext.Element
                // Example: folding A then B gives "" to "A" to "A, B", with no leading separator.
                return if (acc.isEmpty()) el.toString() else "$acc, $el"
            }

            // Indexes 13 to 19 pass the composer and its change flags straight through and return
            // whatever the holder's method returns.
            13 -> {
                val composer = p1 as Composer
                val changedInt = p2 as Int
                return `ComposableSingletons$BottomSheetScaffoldKt`.a(composer, changedInt)
            }

            14 -> {
                val composer = p1 as Composer
                val changedInt = p2 as Int
                return `ComposableSingletons$BottomSheetScaffoldKt`.b(composer, changedInt)
            }

            15 -> {
                val composer = p1 as Composer
                val changedInt = p2 as Int
                return `ComposableSingletons$ComposeViewAdapter_androidKt`.a(composer, changedInt)
            }

            16 -> {
                val composer = p1 as Composer
                val changedInt = p2 as Int
                return `ComposableSingletons$ComposeViewAdapter_androidKt`.b(composer, changedInt)
            }

            // Index 17 calls b and index 18 calls a on the same holder, so index order does not
            // follow the helper names.
            17 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                return `ComposableSingletons$CompositionKt`.b(
                    composer,
                    flags
                )
            }

            18 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                return `ComposableSingletons$CompositionKt`.a(
                    composer,
                    flags
                )
            }

            19 -> {
                val composer = p1 as Composer
                val changedInt = p2 as Int
                return `ComposableSingletons$ExposedDropdownMenuPopup_androidKt`.a(
                    composer, changedInt
                )
            }

            // Indexes 20 onward build their content inline and run it through render, so each
            // returns Unit whatever it draws.
            20 -> {
                return render(p1, p2) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(R.string.close)
                    )
                }
            }

            21 -> {
                return render(p1, p2) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = stringResource(R.string.more)
                    )
                }
            }

            22 -> {
                return render(p1, p2) {
                    Text(text = "Copy URL")
                }
            }

            23 -> {
                return render(p1, p2) {
                    Text(text = stringResource(id = R.string.purchase))
                }
            }

            24 -> {
                return render(p1, p2) {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_shopping_cart_checkout_24),
                        contentDescription = stringResource(id = R.string.purchase)
                    )
                }
            }

            // The 16 dp start padding indents the label from the leading edge, which is the right
            // side in a right-to-left layout.
            25 -> {
                return render(p1, p2) {
                    Text(text = "Add WMTS Layer", modifier = Modifier.padding(start = 16.dp))
                }
            }

            // Shows one fixed capabilities address as plain text; changing it means editing this
            // literal.
            26 -> {
                return render(p1, p2) {
                    Text(text = "https://sgx.geodatenzentrum.de/wmts_basemapde/1.0.0/WMTSCapabilities.xml")
                }
            }

            27 -> {
                return render(p1, p2) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {

                        Text(text = stringResource(id = R.string.backup))
                        // The row centers text and spacer as one group, so this 42 dp spacer
                        // shifts the label 21 dp toward the start of where it would sit if
                        // centered alone.
                        Spacer(modifier = Modifier.width(42.dp))
                    }
                }
            }

            28 -> {
                return render(p1, p2) {
                    Text(text = stringResource(id = R.string.share))
                }
            }

            else -> {
                // Any index other than 0 to 28, negatives included, lands here and shows the share
                // icon, so an out-of-range index draws content instead of failing.
                return render(p1, p2) {
                    Icon(
                        imageVector = Icons.Filled.Share,
                        contentDescription = stringResource(id = R.string.share)
                    )
                }
            }
        }
    }

    // Runs a composable body with the composer and change flags handed to invoke.
    @Suppress("UNCHECKED_CAST")
    private fun render(composer: Any?, changed: Any?, content: @Composable () -> Unit): Any? {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
        // Always Unit, so rendering indexes give callers no value; the cast on the line above
        // works only because a composable lambda is callable with a Composer and an Int at run
        // time.
        return Unit
    }
}
