/*
 * Renders one item of a lazy list or grid by picking a composable renderer from the kind fixed at
 * construction. Each call casts the element at index and the target to the types that kind
 * expects, then hands the element to the target's item composable, so items, kind and target must
 * match or a cast throws ClassCastException.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.miberen.hdprinting.HDPrintConfigureActivity
import com.miberen.mapapp.jpc.ManageCachedDataActivity
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity

/**
 * Holds the shared item list and the screen object whose composables draw each row; kinds outside
 * the handled set fail on first invoke.
 */
@Suppress("FunctionName", "unused")
class ItemContentLambda2(
    private val items: List<Any?>,
    private val kind: Int,
    private val target: Any,
) {
    // scope is a LazyItemScope, or a LazyGridItemScope for kind 2
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        // Kinds 4 and 6 and the voice list stand in ItemContentLambda2OtherKinds.kt, out of the
        // build. Every branch indexes items directly, so index must be in range.
        when (kind) {
            0 -> {
                val item = items[index] as SearchResultHolder
                val fragment = target as SearchResultsBottomSheetFragment
                // A holder with no result is a category header, so only its secondaryText is drawn
                // instead of a full result row.
                if (item.result == null) {
                    fragment.CategoryHeader(item.secondaryText)
                } else {
                    fragment.SearchResultRowItem(item)
                }
            }

            1 -> {
                val holder = items[index] as ProductDetailsHolder
                // Wraps the product view so it sits on the theme's surface colour.
                Box(
                    modifier = Modifier.background(MaterialTheme.colorScheme.surface)
                ) {
                    (target as GoogleShopJPCFragment).ProductDetailsView(holder)
                }
            }

            2 -> {
                val item = items[index] as PaperSize
                (target as HDPrintConfigureActivity).PaperSizeChip(item)
            }

            3 -> {
                val item = items[index] as LayerInfo
                (target as JPCAddWMTSLayerWizardActivity)
                    .WMTSLayerItem(item)
            }

            5 -> {
                val item = items[index] as LayerInfoAndCacheDataSize
                (target as ManageCachedDataActivity).LayerListItem(item)
            }

            7 -> {
                val fragment = target as SelectMapToCompareFragment
                // The click callback forwards the chosen record back to the same fragment.
                fragment.LayerInfoItem(items[index] as LayerRecord) { fragment.onLayerSelected(it) }
            }

            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
