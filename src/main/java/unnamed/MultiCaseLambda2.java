/*
 * Compose size callback for the print-configure screen. When the measured IntSize differs from the
 * stored one, it records the size and loads the base and optional overlay layers by name. It then
 * initializes the map view at the given center and zoom and launches prefetch jobs. The shown
 * constructor always sets caseId to 3, so invoke always takes the default branch. Repeated calls
 * with an unchanged size only return Unit.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.unit.IntSize;

import com.miberen.hdprinting.HDPrintConfigureActivity;
import com.miberen.mapapp.AtlTileCacheInfo;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.ILayerManager;
import com.miberen.mapapp.model.AGeoPoint;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * One Function1 whose behaviour is fixed by the constructor that ran. Case 3, the default branch,
 * sets up the print preview when its size changes. Cases 0 to 2 (library lambdas: an animation
 * from specs, and layout coordinates of exposed dropdown menus) stand in MultiCaseLambda2LibraryKinds.
 */
public final class MultiCaseLambda2 implements Function1 {
   public final int caseId;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * This zoom goes both to mapView.initialize and into the preview's zoom state.
    */
   public final int zoom;
   public final Object fourth;

   @Override
   public final Object invoke(Object arg) {
      // The fields are copied to locals and cast per branch, and the casts rely on the
      // constructor's argument types.
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch (this.caseId) {
      default: {
         HDPrintConfigureActivity activity = (HDPrintConfigureActivity)first;
         String layerName = (String)second;
         String overlayName = (String)third;
         AGeoPoint center = (AGeoPoint)fourth;
         IntSize size = (IntSize)arg;
         ScreenTileMapView2 mapView = activity.mapView;
         // only re-initialize the preview when the view size has changed
         if (mapView != null && (activity.getPreviewState().getViewSize() == null || !Intrinsics.areEqual(activity.getPreviewState().getViewSize(), size))) {
            activity.getPreviewState().setViewSize(size);
            PreviewStateHolder previewStateHolder = activity.getPreviewState();
            previewStateHolder.getClass();
            ActivityUtils.from(activity);
            LayerProvider database = MapLayerDbHelper.getAppComponent(activity);
            ILayerManager.LayerId.CREATOR.getClass();
            ILayerManager.LayerId layerId = LayerIdCreator.create(-1L, layerName);
            LayerDatabase layerDatabase = (LayerDatabase)database;
            // The base layer id is built from -1 and the layer name, and a failed load falls back
            // to an AtlOSMMapnikTileCacheInfo instance.
            TiledMapLayer layer = layerDatabase.loadLayer(activity, layerId, null);
            if (layer == null) {
               layer = new AtlTileCacheInfo.AtlOSMMapnikTileCacheInfo();
            }

            // The overlay is optional. A null name leaves overlayLayer as it was, and a failed
            // load stores null.
            if (overlayName != null) {
               previewStateHolder.overlayLayer = layerDatabase.loadLayer(activity, LayerIdCreator.create(-1L, overlayName), null);
            }

            Context context = activity;
            File baseDir = AppSettings.getCacheRoot(context);
            // This must run before the prefetch jobs below, which receive this initialized map
            // view.
            mapView.initialize(context, baseDir, layer, previewStateHolder, center.latitude, center.longitude, this.zoom);
            previewStateHolder.zoomState.setIntValue(this.zoom);
            if (previewStateHolder.primaryData != null) {
               CoroutineDispatcher dispatcher = Dispatchers.getDefault();
               // Each job runs in a new scope on the Main dispatcher, with job index 0 for
               // primaryData and 1 for secondaryData.
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TileMapPrefetchJob(previewStateHolder, context, mapView, 0));
            }

            if (previewStateHolder.secondaryData != null) {
               CoroutineDispatcher dispatcher = Dispatchers.getDefault();
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TileMapPrefetchJob(previewStateHolder, context, mapView, 1));
            }

            previewStateHolder.densityDpiState.setIntValue(context.getResources().getDisplayMetrics().densityDpi);
         }

         return Unit.INSTANCE;
      }
      }
   }

   public MultiCaseLambda2(HDPrintConfigureActivity first, String second, String third, AGeoPoint fourth, int zoom) {
      this.caseId = 3;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.zoom = zoom;
   }
}
