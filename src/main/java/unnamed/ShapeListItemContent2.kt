/*
 * Draws the leading icon of one row in the shape list inside a vertically centred column. A check
 * mark is drawn when select-all is on and the row's item is among the view model's entries;
 * otherwise folders get a folder icon and shapes get a thumbnail or, failing that, a generic shape
 * icon. Thumbnails come first from the view model's checkedStates, then from the repository's
 * bitmapCache, and when neither has one a single background load is started through the
 * repository's scope, guarded by pendingIds.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.shapes.JPCShapeListActivity
import kotlinx.coroutines.launch

/**
 * Created per row with the hosting activity, the row's item, the lazy item scope for placement
 * animation and the tint for folder and shape icons.
 */
class ShapeListItemContent2(
    private val activity: JPCShapeListActivity,
    private val itemHolder: DbItemRef,
    private val itemScope: LazyItemScope,
    private val iconTint: Color
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center
        ) {
            // Both conditions are needed; with select-all on, items outside entries fall through
            // to the normal icons.
            if (activity.viewModel.selectAll.value && itemHolder in activity.viewModel.entries) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_selectable_24dp),
                    contentDescription = "Selected",
                    modifier = with(itemScope) {
                        // animateItem is only reachable inside the LazyItemScope, hence the
                        // with(itemScope) block.
                        Modifier.background(
                            MaterialTheme.colorScheme.onSecondary,
                            CircleShape
                        ).padding(3.dp).animateItem()
                    },
                    tint = MaterialTheme.colorScheme.secondary
                )
            } else {
                if (itemHolder.folder) {
                    /* show folder icon */
                    Icon(
                        painter = painterResource(id = R.drawable.jk_bt_folder_closed_vector_wo_bg),
                        contentDescription = stringResource(R.string.folder),
                        modifier = Modifier,
                        tint = iconTint
                    )
                } else {
                    val viewModel = activity.viewModel
                    val checkedStates = viewModel.checkedStates
                    // Thumbnails are looked up only when the view model is not enabled; otherwise
                    // bm stays null and the shape icon is drawn.
                    val showThumb = !viewModel.isEnabled
                    var bm: Bitmap? = null
                    if (showThumb) {
                        // A key present in checkedStates settles the result, and no cache lookup
                        // or load is started for it.
                        if (checkedStates.containsKey(itemHolder.id)) {
                            bm = checkedStates[itemHolder.id]
                        } else {
                            // use a cached thumbnail or request it once in the background
                            val loader = viewModel.repository
                            val id = itemHolder.id
                            val onLoaded = viewModel::shapeCheckedStateUpdate
                            val size = activity.resources.getDimensionPixelSize(R.dimen.dip32)
                            if (loader.bitmapCache.containsKey(id)) {
                                bm = loader.bitmapCache[id]
                            } else if (!loader.pendingIds.contains(id)) {
                                // The id is marked pending before launching, so recompositions
                                // while the load runs do not start a second load for the same
                                // item.
                                loader.pendingIds.add(id)
                                try {
                                    loader.scope.launch {
                                        // The loaded thumbnail goes to the view model's
                                        // shapeCheckedStateUpdate, bound as a callback, at a pixel
                                        // size read from the dip32 dimension.
                                        loader.loadThumbnail(id, onLoaded, activity, size)
                                    }
                                } catch (e: OutOfMemoryError) {
                                    // no thumbnail when memory runs out
                                }
                            }
                        }
                    }
                    if (bm != null) {
                        // remember is keyed on the bitmap, so the ImageBitmap is made again
                        // whenever the bitmap at this position changes.
                        val imgBitmap = remember(bm) {
                            bm.asImageBitmap()
                        }
                        Image(
                            painter = BitmapPainter(imgBitmap),
                            contentDescription = ""
                        )
                    } else {
                        // Also shown while a thumbnail is still loading, until a later composition
                        // finds a bitmap.
                        Icon(
                            painter = painterResource(id = R.drawable.jk_nav_shapes_vector_daynight_wo_bg),
                            contentDescription = stringResource(R.string.shape),
                            modifier = Modifier,
                            tint = iconTint
                        )
                    }
                }
            }
        }
    }
}
