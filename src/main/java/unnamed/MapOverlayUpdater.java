/*
 * Repositions the map and then redraws the track overlay. When the pair holds a BBox84, it calls
 * hasTile with one level below the zoom computed for the box and centers the map on the box. It
 * then clears overlay slot 3 and gives it the download request as a track, in the mc_blue1 color,
 * with the pair's tile source.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.model.BBox84;
import kotlin.Pair;

public final class MapOverlayUpdater implements MapAction {
  public final DownloadRequest markerOverlay;
  public final Context context;
  public final Pair mapState;
  public final TileMapPreviewFragment fragment;

  public MapOverlayUpdater(Pair updateMapState, TileMapPreviewFragment owner, DownloadRequest updateMarkerOverlay, Context context) {
    this.mapState = updateMapState;
    this.fragment = owner;
    this.markerOverlay = updateMarkerOverlay;
      this.context = context;
  }

  @Override
  public final void execute(MapView mapView) {
      // Drawing stays off until all view and overlay changes are done.
      mapView.setDoDraw(false);
      Pair state = this.mapState;
      BBox84 box = (BBox84) state.getFirst();
      TileSource tileSource = (TileSource) state.getSecond();
      if (box != null) {
          // The zoom passed in is one below the zoom computed for the box.
          mapView.hasTile(mapView.getZoomForBox(box) - 1);
          mapView.setMapCenter(BBox84.centerOf(box));
      }

      // Slot 3 must hold a TrackOverlay, or the cast throws ClassCastException.
      TrackOverlay overlay = (TrackOverlay) fragment.overlayManager.getOverlay(3);
      overlay.clear();
      overlay.setTrack(markerOverlay, ContextCompat.getColor(context, R.color.mc_blue1), tileSource);
      mapView.setDoDraw(true);
  }
}
