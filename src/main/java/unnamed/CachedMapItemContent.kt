/*
 * Draws the leading 42 dp graphic of one cached-map row in a lazy list and starts thumbnail
 * generation while composing it. A row whose id equals the view model's selectedDownloadId gets a
 * check icon. Any other row shows a bitmap from the view model's downloadProgress map, or a map
 * icon while none is there. Missing thumbnails are requested from the repository in viewModelScope
 * by a track/route path or a bounding-box path, chosen by map type. Their callbacks write the
 * result into downloadProgress or failedThumbnailIds, which later compositions read.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.model.AGeoPoint
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Holds one row's data and the activity whose view model it reads; itemScope is kept so the
 * selected icon can use the lazy item's animateItem modifier.
 */
class CachedMapItemContent(
    private val activity: JPCCachedMapsListActivity,
    private val item: DisplayedCachedMapInfo,
    private val context: Context,
    private val itemScope: LazyItemScope
) {

    @Composable
    operator fun invoke() {
        val cachedMapInfo = item.cachedMapInfo
        val layerRecord = item.layerInfo

        val viewModel = activity.getViewModel()

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Selection is checked first, so a selected row never requests a thumbnail on this
            // composition, even if none exists yet.
            if (viewModel.selectedDownloadId.value == cachedMapInfo.id) {
                Column(
                    modifier = Modifier.size(42.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painterResource(R.drawable.ic_check_selectable_24dp),
                        contentDescription = "Selected",
                        modifier = with(itemScope) {
                            // animateItem is declared on LazyItemScope, so the chain is built
                            // inside with(itemScope); the background comes before the 3 dp
                            // padding, so the icon sits inset inside the circle.
                            Modifier
                                .background(MaterialTheme.colorScheme.onSecondary, CircleShape)
                                .padding(3.dp)
                                .animateItem()
                        },
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            } else {
                val repo = viewModel.repository
                val layerProvider = viewModel.layerProvider
                val downloads = viewModel.downloadProgress

                // use a cached thumbnail, otherwise request one unless it is known to be unavailable
                var bitmap: Bitmap? = null
                // When skipThumbnails is set, bitmap stays null and every unselected row shows the
                // map icon without starting any job.
                if (!viewModel.skipThumbnails) {
                    if (downloads.containsKey(cachedMapInfo.id)) {
                        bitmap = downloads[cachedMapInfo.id]
                    } else if (!viewModel.failedThumbnailIds.contains(cachedMapInfo.id)) {
                        // Types other than track, route and bbox match no branch, so no request is
                        // made and the row keeps the map icon.
                        when (cachedMapInfo.type) {
                            "track", "route" -> {
                                val layerId = LayerIdCreator.fromLayerInfo(layerRecord)
                                // The request is only made when the row's layer resolves to a
                                // tiled map layer; otherwise nothing is added to
                                // failedThumbnailIds, so the lookup runs again on the next
                                // composition.
                                if (LayerProvider.getTiledMapLayer(layerProvider, context, layerId) != null) {
                                    val size = viewModel.thumbSize
                                    // A non-null bitmap is stored under the map id for later
                                    // compositions to show; null adds the id to
                                    // failedThumbnailIds, which the check above reads to stop
                                    // further requests.
                                    val onThumbnailCreated: (Long, Bitmap?) -> Unit = { mapId, thumbnail ->
                                        if (thumbnail != null) {
                                            viewModel.downloadProgress[mapId] = thumbnail
                                        } else {
                                            viewModel.failedThumbnailIds.add(mapId)
                                        }
                                    }
                                    val type = cachedMapInfo.type
                                    // Composition can run many times while a thumbnail is being
                                    // made. activeMapIds keeps that to one job per map id.
                                    if ((type == "track" || type == "route") && !repo.activeMapIds.contains(cachedMapInfo.id)) {
                                        // The id is added before launch, so a composition that
                                        // runs before the coroutine starts already finds it
                                        // active.
                                        repo.activeMapIds.add(cachedMapInfo.id)
                                        viewModel.viewModelScope.launch {
                                            repo.createTrackThumbnail(cachedMapInfo, onThumbnailCreated, context, size, type)
                                        }
                                    }
                                }
                            }

                            "bbox" -> {
                                val bbox = cachedMapInfo.bbox
                                if (bbox != null) {
                                    // The new point is passed to getCenter, and that same object
                                    // is later handed to createMapThumbnail as the center; a null
                                    // bbox skips the request and leaves the map icon.
                                    val center = AGeoPoint(0.0, 0.0).also { bbox.getCenter(it) }
                                    val layerId = LayerIdCreator.fromLayerInfo(layerRecord)
                                    val layer = LayerProvider.getTiledMapLayer(layerProvider, context, layerId)
                                    if (layer != null) {
                                        // The bbox path uses zoomStart as the zoom and passes the
                                        // resolved layer object, whereas the track path passes the
                                        // map info and its type.
                                        val zoom = cachedMapInfo.zoomStart
                                        val id = cachedMapInfo.id
                                        val size = viewModel.thumbSize
                                        val onThumbnailCreated: (Long, Bitmap?) -> Unit = { mapId, thumbnail ->
                                            if (thumbnail != null) {
                                                viewModel.downloadProgress[mapId] = thumbnail
                                            } else {
                                                viewModel.failedThumbnailIds.add(mapId)
                                            }
                                        }
                                        if (!repo.activeMapIds.contains(id)) {
                                            repo.activeMapIds.add(id)
                                            viewModel.viewModelScope.launch {
                                                repo.createMapThumbnail(id, onThumbnailCreated, context, size, layer, center, zoom)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (bitmap != null) {
                    // Keyed on the bitmap instance, so the conversion runs once per bitmap rather
                    // than on every recomposition; a new bitmap for the id is converted again.
                    val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }
                    Image(
                        imageBitmap,
                        contentDescription = "Map Thumbnail for ${cachedMapInfo.name}",
                        modifier = Modifier.size(42.dp),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Shown whenever no bitmap is available, including while a job is still
                    // running or after it has failed.
                    Column(
                        modifier = Modifier.size(42.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_map_download),
                            contentDescription = stringResource(R.string.map)
                        )
                    }
                }
            }
        }
    }
}
