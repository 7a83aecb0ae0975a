/*
 * Helpers around the map screen, plus one method that works on the held database. buildMapState
 * reads the last layer id and UUID from the default shared preferences and loads that layer,
 * falling back to an OSM Mapnik tile layer. It then picks a center and zoom level that fit the
 * feature collection's bounding box on the current screen. closeDatabase closes the SQLite
 * database of the ShapeRepository held in the inherited instance field, under this object's lock.
 * newFolderWayPoint builds a folder waypoint, and openTracks starts the map activity with a view
 * intent listing track ids.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.miberen.germany.R;
import com.miberen.mapapp.AtlTileCacheInfo;
import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.ILayerManager;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.WayPoint;

import java.util.UUID;

public final class MapAppHelper extends SingletonHolder {
   public static MapConfig buildMapState(Context ctx, GeoFeatureCollection fc) {
      ctx.getClass();
      SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      // The id is -1 when none was saved, and a missing UUID gives null. A saved string that is
      // not a valid UUID makes fromString throw IllegalArgumentException.
      long currentLayerId = defaultPrefs.getLong("map.layer.id", -1L);
      String s = defaultPrefs.getString("map.layer.uuid", null);
      UUID currentUUID = s != null ? UUID.fromString(s) : null;
      ServiceLocator.getAppSpecifics(ctx).getClass();
      LayerProvider currentLayerRepoProvider = MapLayerDbHelper.getAppComponent(ctx);
      ILayerManager.LayerId layerId = new ILayerManager.LayerId(currentLayerId, currentUUID);
      TiledMapLayer initialLayer = ((LayerDatabase) currentLayerRepoProvider).loadLayer(ctx, layerId, null);
      // When loadLayer returns null, the OSM Mapnik tile cache layer is used instead.
      if (initialLayer == null) {
         initialLayer = new AtlTileCacheInfo.AtlOSMMapnikTileCacheInfo();
      }

      BBox84 bBox84 = fc.getBBox();
      Rect r;
      // Below API 30, the default display's size gives a rect anchored at (0,0). From API 30, the
      // current window bounds are used. Only their width and height matter below.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
         Object windowService = ctx.getSystemService("window");
         windowService.getClass();
         Display defaultDisplay = ((WindowManager) windowService).getDefaultDisplay();
         Point display = new Point();
         defaultDisplay.getSize(display);
         Rect resultRect = new Rect();
         resultRect.right = display.x;
         resultRect.bottom = display.y;
         r = resultRect;
      } else {
         Object windowService = ctx.getSystemService("window");
         windowService.getClass();
         r = ((WindowManager) windowService).getCurrentWindowMetrics()
            .getBounds();
         r.getClass();
      }

      // A 1080 by 2340 window gives minSide 1080, so the box is fitted into a 1080 by 1080 square.
      int minSide = Math.min(r.height(), r.width());
      GeoConstants.Companion companion = GeoConstants.Companion;
      // zoom level at which the bounding box fits into a square of the shorter screen side
      int zoomLevel = GeoConstants.computeZoomLevel(bBox84, minSide, minSide, 1.0F, 19, 256);
      AGeoPoint center = BBox84.centerOf(bBox84);
      return new MapConfig(initialLayer, center, zoomLevel);
   }

   public final void closeDatabase() {
      // Reads instance and closes the database while holding this object's lock. A null
      // repository, a null database or an already closed database leaves nothing to do.
      synchronized (this) {
         ShapeRepository repository = (ShapeRepository) this.instance;
         if (repository != null) {
            SQLiteDatabase db = repository.getDatabase();
            if (db != null) {
               if (db.isOpen()) {
                  db.close();
               }
            }
         }

      }
   }

   public static WayPoint newFolderWayPoint(Context ctx, String colName) {
      ctx.getClass();
      colName.getClass();
      // Named colName, with coordinates 0.0 and 0.0 and the current time in milliseconds; the
      // description is then set to the localized folder string.
      WayPoint w = new WayPoint(-1L, colName, 0.0, 0.0, true, System.currentTimeMillis(), -1);
      w.description = ctx.getString(R.string.folder);
      w.isFolder = true;
      return w;
   }

   /**
    * The target activity class comes from the app specifics. SINGLE_TOP delivers the intent to an
    * existing instance of that activity only when it is on top of the task.
    */
   public static void openTracks(FragmentActivity activity, long[] trackIds, boolean centerMapOnTrack) {
      Class mapActivityClass = ((GermanyMapAppSpecifics) ServiceLocator.getAppSpecifics((Context)activity)).mapActivity;
      Intent viewTracksIntent = new Intent((Context)activity, mapActivityClass);
      viewTracksIntent.setAction("android.intent.action.VIEW");
      // An existing map activity on
      // top gets the intent instead of a new instance.
      viewTracksIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // trackIds is put as a long array extra and centerMapOnTrack as a boolean extra, so each
      // must be read back with the matching typed getter.
      viewTracksIntent.putExtra("com.miberen.view.what", "com.miberen.view.tracks");
      viewTracksIntent.putExtra("trackIds", trackIds);
      viewTracksIntent.putExtra("centerMapOnTrack", centerMapOnTrack);
      activity.startActivity(viewTracksIntent);
   }
}
