/*
 * Renders the track simplification screen in nested steps chosen by slot. Slot 0 wraps the next
 * level in ContentScaffold, slot 1 wraps it in a Surface, and any other slot draws the screen
 * itself. The screen reads MapStateViewModel from the activity and shows a spinner until both a
 * target and a start position exist. After that it shows the map with a header row and, once a
 * result is selected, a summary of points and distance.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.miberen.germany.R
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.jpc.GeneralizeTrackActivity

/**
 * Wrapper for the various UI states a screen can have for track simplification.
 *
 * @param activity The parent activity.
 * @param layer The current [TiledMapLayer].
 * @param slot The UI slot to be used.
 */
class GeneralizeTrackContent(private val activity: GeneralizeTrackActivity, private val layer: TiledMapLayer?, private val slot: Int) {

    @Composable
    operator fun invoke() {
        when (slot) {
            0 -> ContentScaffold {
                // Each level creates a new instance with the next slot, so the nesting ends at
                // slot 2.
                GeneralizeTrackContent(activity, layer, 1)()
            }
            1 -> Surface {
                GeneralizeTrackContent(activity, layer, 2)()
            }
            else -> {
                // The view model is scoped to the activity, so this is the same instance the
                // activity's own ViewModelProvider returns.
                val viewModel = ViewModelProvider(activity)[MapStateViewModel::class.java]
                val entry = viewModel.currentTarget.value
                val startPosState = viewModel.position.value
                if (entry != null && startPosState != null) {
                    // position holds the map center in first and the zoom in second.
                    val latitude = startPosState.first.latitude
                    val longitude = startPosState.first.longitude
                    val zoom = startPosState.second

                    activity.ScreenTileMapViewComposable(layer, activity, latitude, longitude, zoom)
                    // The column is emitted after the map inside the same Surface, so it is drawn
                    // on top of it.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        activity.DPOptionsTabRow()

                        // The weighted spacer takes all the leftover height and pushes the summary
                        // box to the bottom of the padded column.
                        Spacer(Modifier.weight(1f))

                        // The summary box appears only once selectedItem is set. Until then only
                        // the map and header show.
                        viewModel.selectedItem.value?.let { entCalced ->
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(0.5f)
                                    .background(
                                        Color(
                                            ContextCompat.getColor(
                                                activity,
                                                R.color.bg_toolbar_map_daynight
                                            )
                                        ),
                                        RoundedCornerShape(4.dp)
                                    )
                                    .padding(8.dp)
                            ) {
                                // These rows sit inside the 8dp padding, which comes after the
                                // background in the modifier chain and so falls inside the tinted,
                                // rounded, half-width box.
                                activity.RowLabelAndValue(
                                    activity.getString(R.string.points),
                                    entCalced.numPoints.toString()
                                )
                                // The distance is formatted with false and null as shown, then
                                // rendered for this activity in the NORMAL style.
                                activity.RowLabelAndValue(
                                    activity.getString(R.string.distance),
                                    DistanceFormatter.formatDistance(entCalced.distance, false, null).format(
                                        activity, FormatStyle2.NORMAL
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // Shown while either the target or the start position is still null.
                    CircularProgressIndicator(modifier = Modifier.width(64.dp))
                }
            }
        }
    }
}
