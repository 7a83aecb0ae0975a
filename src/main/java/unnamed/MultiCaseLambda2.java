package unnamed;

import android.content.Context;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.WindowBoundsCalculator;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.Ref;
import androidx.compose.ui.unit.IntSize;

import com.miberen.hdprinting.HDPrintConfigureActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.ILayerManager$LayerId;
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
 * One Function1 whose behaviour is fixed by the constructor that ran. Case 0 builds an animation
 * from specs, cases 1 and 2 handle layout coordinates, and case 3, the default branch, sets up the
 * print preview when its size changes.
 */
public final class MultiCaseLambda2 implements Function1 {
   public final int caseId;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Holds the int argument for every case. Only case 3 uses it as the map zoom level.
    */
   public final int zoom;
   public final Object fourth;

   public MultiCaseLambda2(FiniteAnimationSpec first, FiniteAnimationSpec second, FiniteAnimationSpec third, int zoom, FiniteAnimationSpec fourth) {
      this.caseId = 0;
      this.first = first;
      this.second = second;
      this.third = third;
      this.zoom = zoom;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke(Object arg) {
      // Fields are cast per case, so the constructor and caseId must stay paired. A mismatch fails
      // with ClassCastException.
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch (this.caseId) {
      case 0: {
         FiniteAnimationSpec spec = (FiniteAnimationSpec)first;
         FiniteAnimationSpec spec1 = (FiniteAnimationSpec)second;
         FiniteAnimationSpec spec2 = (FiniteAnimationSpec)third;
         FiniteAnimationSpec spec3 = (FiniteAnimationSpec)fourth;
         AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope)arg;
         return DatePickerKt.h(spec, spec1, spec2, this.zoom, spec3, scope);
      }
      case 1: {
         WindowBoundsCalculator calculator = (WindowBoundsCalculator)first;
         MutableState state = (MutableState)second;
         MutableIntState state1 = (MutableIntState)third;
         MutableIntState state2 = (MutableIntState)fourth;
         LayoutCoordinates coordinates = (LayoutCoordinates)arg;
         return ExposedDropdownMenuKt.a(calculator, this.zoom, state, state1, state2, coordinates);
      }
      case 2: {
         Ref ref = (Ref)first;
         androidx.compose.material.WindowBoundsCalculator calculator = (androidx.compose.material.WindowBoundsCalculator)second;
         MutableIntState state = (MutableIntState)third;
         MutableIntState state1 = (MutableIntState)fourth;
         LayoutCoordinates coordinates = (LayoutCoordinates)arg;
         return ExposedDropdownMenu_androidKt.e(ref, calculator, this.zoom, state, state1, coordinates);
      }
      default: {
         HDPrintConfigureActivity activity = (HDPrintConfigureActivity)first;
         String layerName = (String)second;
         String overlayName = (String)third;
         AGeoPoint center = (AGeoPoint)fourth;
         IntSize size = (IntSize)arg;
         ScreenTileMapView2 mapView = activity.mapView;
         // only re-initialize the preview when the view size has changed
         if (mapView != null && (activity.getPreviewState().viewSize == null || !Intrinsics.areEqual(activity.getPreviewState().viewSize, size))) {
            // The new size is stored first, so a later call with the same size skips
            // re-initialization.
            activity.getPreviewState().viewSize = size;
            PreviewStateHolder previewStateHolder = activity.getPreviewState();
            previewStateHolder.getClass();
            ActivityUtils.from(activity);
            Database database = MapLayerDbHelper.getAppComponent(activity);
            ILayerManager$LayerId.CREATOR.getClass();
            // Layer ids are built from id -1 and the layer name, so the lookup goes by name.
            ILayerManager$LayerId layerId = LayerIdCreator.create(-1L, layerName);
            LayerDatabase layerDatabase = (LayerDatabase)database;
            TiledMapLayer layer = layerDatabase.loadLayer(activity, layerId, null);
            // Fall back to a default layer when the named one cannot be loaded, so initialize
            // always receives a layer.
            if (layer == null) {
               layer = new DefaultTiledMapLayer();
            }

            // The overlay is looked up only when a name was given. A failed lookup still stores
            // null in overlayLayer.
            if (overlayName != null) {
               previewStateHolder.overlayLayer = layerDatabase.loadLayer(activity, LayerIdCreator.create(-1L, overlayName), null);
            }

            Context context = activity;
            File baseDir = AppSettings.getCacheRoot(context);
            // Centers the map on the given point at this.zoom. zoomState is then set to the same
            // zoom, so both stay in step.
            mapView.initialize(context, baseDir, layer, previewStateHolder, center.latitude, center.longitude, this.zoom);
            previewStateHolder.zoomState.setIntValue(this.zoom);
            // Each prefetch job starts only when its data is present. The trailing 0 or 1 tells
            // the two jobs apart.
            if (previewStateHolder.primaryData != null) {
               CoroutineDispatcher dispatcher = Dispatchers.getDefault();
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TileMapPrefetchJob(previewStateHolder, context, mapView, null, 0));
            }

            if (previewStateHolder.secondaryData != null) {
               CoroutineDispatcher dispatcher = Dispatchers.getDefault();
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TileMapPrefetchJob(previewStateHolder, context, mapView, null, 1));
            }

            previewStateHolder.densityDpiState.setIntValue(context.getResources().getDisplayMetrics().densityDpi);
         }

         // Returns Unit whether or not re-initialization happened. With no map view, nothing is
         // changed.
         return Unit.INSTANCE;
      }
      }
   }

   public MultiCaseLambda2(WindowBoundsCalculator first, int zoom, MutableState second, MutableIntState third, MutableIntState fourth) {
      this.caseId = 1;
      this.first = first;
      this.zoom = zoom;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   public MultiCaseLambda2(Ref first, androidx.compose.material.WindowBoundsCalculator second, int zoom, MutableIntState third, MutableIntState fourth) {
      this.caseId = 2;
      this.first = first;
      this.second = second;
      this.zoom = zoom;
      this.third = third;
      this.fourth = fourth;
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
