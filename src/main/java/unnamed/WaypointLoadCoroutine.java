/*
 * Runs one of several background jobs as a Kotlin suspend lambda, picked by caseIndex. The jobs
 * load tracks, routes or waypoints, add distances from a last known location, write a photo
 * thumbnail as JPEG, fill WMS legend and server views, delete waypoints or load a thumbnail. A
 * coroutine builder calls invoke with a scope and a completion. invoke clones this instance
 * through create with the same arguments and index, then runs invokeSuspend on the clone, which
 * returns the job's value or Unit. No branch suspends, so each job finishes within that one call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.TrackDetailsFragmentActivity;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.prefs.V11RouteStylePreferenceActivity;
import com.miberen.mapapp.prefs.V11TrackStylePreferenceActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

// One coroutine class shared by several background tasks; caseIndex selects the task.
public final class WaypointLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * create, invoke and invokeSuspend all switch on this value, so a new job needs a matching case
    * in each of the three.
    */
   public final int caseIndex;
   /**
    * Their types depend on caseIndex; create casts them, so a mismatched pair fails with
    * ClassCastException before the job runs, while null passes every cast.
    */
   public final Object firstArg;
   public final Object secondArg;

   /**
    * The arity 2 given to SuspendLambda matches invoke's two parameters, the scope and the
    * continuation.
    */
   public WaypointLoadCoroutine(Object firstArg, Object secondArg, Continuation completion, int caseIndex) {
      super(2, completion);
      this.caseIndex = caseIndex;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      final int caseIndex = this.caseIndex;
      final Object secondArg = this.secondArg;
      final Object firstArg = this.firstArg;
      // Any index other than 0 to 13 is rebuilt as 14, so the clone always lands in
      // invokeSuspend's default job.
      switch (caseIndex) {
         case 0:
            return (Continuation)(new WaypointLoadCoroutine((DownloadRequest)firstArg, (Track)secondArg, completion, 0));
         case 1:
            return (Continuation)(new WaypointLoadCoroutine((ExportHolder)firstArg, (TrackDetailsFragmentActivity)secondArg, completion, 1));
         case 2:
            return (Continuation)(new WaypointLoadCoroutine((TrackListFragment)firstArg, (long[])secondArg, completion, 2));
         case 3:
            return (Continuation)(new WaypointLoadCoroutine((TrackListFragment)firstArg, (String[])secondArg, completion, 3));
         case 4:
            return (Continuation)(new WaypointLoadCoroutine((FragmentActivity)firstArg, (GpsTrackPoint)secondArg, completion, 4));
         case 5:
            return (Continuation)(new WaypointLoadCoroutine((V11RouteStylePreferenceActivity)firstArg, (RouteDatabase)secondArg, completion, 5));
         case 6:
            return (Continuation)(new WaypointLoadCoroutine((V11TrackStylePreferenceActivity)firstArg, (ExportHolder)secondArg, completion, 6));
         case 7:
            return (Continuation)(new WaypointLoadCoroutine((ShowOrTakePhotoFragment)firstArg, (File)secondArg, completion, 7));
         case 8:
            return (Continuation)(new WaypointLoadCoroutine((WmsLayerInfo2)firstArg, (WmsLegendView)secondArg, completion, 8));
         case 9:
            return (Continuation)(new WaypointLoadCoroutine((ServiceHolder)firstArg, (WmsServerSelectionDialog)secondArg, completion, 9));
         case 10:
            return (Continuation)(new WaypointLoadCoroutine((WmsCapabilities)firstArg, (LegendWmsCapsItem)secondArg, completion, 10));
         case 11:
            return (Continuation)(new WaypointLoadCoroutine((WayPointListFragment)firstArg, (long[])secondArg, completion, 11));
         case 12:
            return (Continuation)(new WaypointLoadCoroutine((WayPointListFragment)firstArg, (String[])secondArg, completion, 12));
         case 13:
            return (Continuation)(new WaypointLoadCoroutine((WaypointThumbProvider)firstArg, (File)secondArg, completion, 13));
         default:
            return (Continuation)(new WaypointLoadCoroutine((WaypointSelectDialog)firstArg, (WayPointManager)secondArg, completion, 14));
      }
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Unit unit = Unit.INSTANCE;
      CoroutineScope scope = (CoroutineScope)p1;
      Continuation completion = (Continuation)p2;
      switch (this.caseIndex) {
         case 0:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
         case 1:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
         case 2:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
         case 3:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
         case 4:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
         case 5:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
         case 6:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
         case 7:
            ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
            return unit;
         case 8:
            ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
            return unit;
         case 9:
            ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
            return unit;
         case 10:
            ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
            return unit;
         case 11:
            ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
            return unit;
         case 12:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
         case 13:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
         default:
            return ((WaypointLoadCoroutine)this.create(scope, completion)).invokeSuspend(unit);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         Unit unit = Unit.INSTANCE;
         Object firstArg = this.firstArg;
         Object secondArg = this.secondArg;
         switch (this.caseIndex) {
            case 0: {
               ResultKt.throwOnFailure(result);
               Track track = (Track)secondArg;
               // The summary takes the track's time range from its fixes.
               return new TrackSummary((DownloadRequest)firstArg);
            }
            case 1:
               ResultKt.throwOnFailure(result);
               // The activity's one trackId becomes a one-element list, so the result is
               // getTracksByIds' list for that single id.
               return ((ExportHolder)firstArg).getTracksByIds(ArraysKt.asList(new long[]{((TrackDetailsFragmentActivity)secondArg).trackId}));
            case 2: {
               ResultKt.throwOnFailure(result);
               ExportHolder trackManager = ((TrackListFragment)firstArg).trackMan;
               // A null trackMan means the fragment's lateinit field was never assigned. The
               // Kotlin helper then throws UninitializedPropertyAccessException, so the following
               // throw null is never reached; the same pattern guards every lateinit field below.
               if (trackManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("trackMan");
                  throw null;
               }
               // Loads every track whose id appears in the array.
               return trackManager.getTracksByIds(ArraysKt.asList((long[])secondArg));
            }
            case 3: {
               ResultKt.throwOnFailure(result);
               TrackListFragment fragment = (TrackListFragment)firstArg;
               ExportHolder trackManager = fragment.trackMan;
               if (trackManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("trackMan");
                  throw null;
               }
               // secondArg supplies the parent id for the selection, and rows come back ordered by
               // descending _id.
               ArrayList tracks = trackManager.queryTracks("parentId =?", (String[])secondArg, "_id DESC");
               Location lastLocation = fragment.lastLocation;
               // Without a last location, or with no tracks, the list returns without any 'length'
               // values.
               if (lastLocation != null && !tracks.isEmpty()) {
                  Iterator iterator = tracks.iterator();
                  while (iterator.hasNext()) {
                     Track item = (Track)iterator.next();
                     // Folders and tracks without a location fix get no distance.
                     if (!item.isFolder) {
                        ExportHolder manager = fragment.trackMan;
                        if (manager == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("trackMan");
                           throw null;
                        }
                        LocationFix fix = manager.getLocationFor(item.id);
                        if (fix != null) {
                           Location trackLocation = new Location("");
                           trackLocation.setLatitude(fix.latitude);
                           trackLocation.setLongitude(fix.longitude);
                           // distanceTo gives meters; only latitude and longitude are set on
                           // trackLocation, and the value is stored under 'length'.
                           float distance = lastLocation.distanceTo(trackLocation);
                           item.putValue(new Float(distance), "length");
                        }
                     }
                  }
               }
               return tracks;
            }
            case 4:
               ResultKt.throwOnFailure(result);
               return ServiceLocator.toRoute((FragmentActivity)firstArg, (GpsTrackPoint)secondArg, true);
            case 5: {
               ResultKt.throwOnFailure(result);
               V11RouteStylePreferenceActivity activity = (V11RouteStylePreferenceActivity)firstArg;
               long routeId = activity.routeId;
               RouteDatabase routeDatabase = (RouteDatabase)secondArg;
               ListItem route;
               // A routeId of -1 falls back to the itemType 0 route with the highest _id, with the
               // query limited to one row; firstOrNull yields null when there is none.
               if (routeId != -1L) {
                  route = routeDatabase.getRoute(routeId);
               } else {
                  route = (GpsTrackPoint)CollectionsKt.firstOrNull(routeDatabase.queryRoutes("itemType =?", new String[]{"0"}, "_id DESC", "1"));
               }
               Object builtRoute = null;
               // The result stays null when no route is found or the activity has no
               // routeStyleHelper; otherwise the helper builds from that single id.
               if (route != null) {
                  RouteBuilder routeStyleHelper = activity.routeStyleHelper;
                  if (routeStyleHelper != null) {
                     builtRoute = routeStyleHelper.buildRoute(new long[]{route.id});
                  }
               }
               return builtRoute;
            }
            case 6: {
               ResultKt.throwOnFailure(result);
               long trackId = ((V11TrackStylePreferenceActivity)firstArg).trackId;
               ExportHolder trackManager = (ExportHolder)secondArg;
               Object trackRecord = null;
               // As in the route case, -1 falls back to the first itemType 0 track by descending
               // _id, reloaded by id through getTrack; with no such tracks the result is null.
               if (trackId != -1L) {
                  trackRecord = trackManager.getTrack(trackId);
               } else {
                  ArrayList tracks = trackManager.queryTracks("itemType =?", new String[]{"0"}, "_id DESC");
                  if (!tracks.isEmpty()) {
                     trackRecord = trackManager.getTrack(((Track)CollectionsKt.first(tracks)).id);
                  }
               }
               return trackRecord;
            }
            case 7: {
               File thumbFile = (File)secondArg;
               ResultKt.throwOnFailure(result);
               ShowOrTakePhotoFragment fragment = (ShowOrTakePhotoFragment)firstArg;
               View imageView = fragment.imageView;
               if (imageView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("imageView");
                  throw null;
               }
               int width = imageView.getWidth();
               imageView = fragment.imageView;
               if (imageView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("imageView");
                  throw null;
               }
               // The bitmap has the view's current size. A view not yet laid out has width or
               // height 0, and createBitmap then throws IllegalArgumentException.
               Bitmap bitmap = Bitmap.createBitmap(width, imageView.getHeight(), Bitmap.Config.ARGB_8888);
               Canvas canvas = new Canvas(bitmap);
               ExifInterface exifInterface = fragment.exifInterface;
               if (exifInterface != null) {
                  // Rotate the drawing according to the EXIF orientation of the photo.
                  int orientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                  float rotation;
                  // The drawing turns by 180 degrees, 90 clockwise or 90 counterclockwise. Normal
                  // orientation, any other value and a missing tag leave
                  // it unturned.
                  if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                     if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                        if (orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                           rotation = 0.0F;
                        } else {
                           rotation = -90.0F;
                        }
                     } else {
                        rotation = 90.0F;
                     }
                  } else {
                     rotation = 180.0F;
                  }

                  // The pivot is the view's center, e.g. (200, 150) for a 400 by 300 view, so the
                  // turned drawing stays centered in the same-sized bitmap.
                  if (rotation != 0.0F) {
                     imageView = fragment.imageView;
                     if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageView");
                        throw null;
                     }
                     float centerX = imageView.getWidth() / 2.0F;
                     imageView = fragment.imageView;
                     if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageView");
                        throw null;
                     }
                     canvas.rotate(rotation, centerX, imageView.getHeight() / 2.0F);
                  }
               }

               imageView = fragment.imageView;
               if (imageView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("imageView");
                  throw null;
               }
               // The canvas is rotated before this call, so the rotation applies to everything the
               // view draws.
               imageView.draw(canvas);
               // Opening the stream can throw FileNotFoundException, and try-with-resources closes
               // it even if compress throws; recycle and setThumbFile run only after a successful
               // write.
               try (FileOutputStream out = new FileOutputStream(thumbFile)) {
                  // JPEG quality runs from 0 to 100; 79 is used here.
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 79, out);
               }
               bitmap.recycle();
               fragment.setThumbFile(thumbFile);
               return unit;
            }
            case 8: {
               WmsLegendView legendView = (WmsLegendView)secondArg;
               ResultKt.throwOnFailure(result);
               WmsLayerInfo2 layerInfo = (WmsLayerInfo2)firstArg;
               // A null layer info leaves every view untouched and still returns Unit.
               if (layerInfo != null) {
                  boolean fromCache = layerInfo.fromCache;
                  TextView titleView = legendView.titleView;
                  if (titleView == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                     throw null;
                  }
                  // False is passed for the title, as for the layer abstract below; the
                  // capabilities case passes true only when its abstract starts with '<'.
                  TextViewUtils.setText(titleView, layerInfo.title, false);
                  TextView abstractView = legendView.abstractView;
                  if (abstractView == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("tvAbstract");
                     throw null;
                  }
                  TextViewUtils.setText(abstractView, layerInfo.abstractText, false);
                  View legendButton = legendView.legendButton;
                  if (legendButton == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("btLegendGraphic");
                     throw null;
                  }
                  // The legend button needs a non-cached layer that
                  // has a legend graphic URL; the details button needs only a non-cached layer.
                  legendButton.setVisibility(!fromCache && layerInfo.legendGraphicUrl != null ? View.VISIBLE : View.GONE);
                  View detailsButton = legendView.detailsButton;
                  if (detailsButton == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("btDetails");
                     throw null;
                  }
                  detailsButton.setVisibility(fromCache ? View.GONE : View.VISIBLE);
               }
               return unit;
            }
            case 9: {
               WmsServerSelectionDialog dialog = (WmsServerSelectionDialog)secondArg;
               ResultKt.throwOnFailure(result);
               // On success primary holds the server list and fills the list view; a null list
               // shows a long Snackbar instead.
               ServiceHolder holder = (ServiceHolder)firstArg;
               ArrayList servers = (ArrayList)holder.primary;
               if (servers != null) {
                  // requireContext throws IllegalStateException if the dialog is no longer
                  // attached.
                  MultiTypeListAdapter adapter = new MultiTypeListAdapter(Objects.requireNonNull(dialog.requireContext()), Objects.requireNonNull(dialog.getLayoutInflater()), servers, 7);
                  ListView listView = dialog.listView;
                  if (listView == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("listView");
                     throw null;
                  }
                  listView.setAdapter(adapter);
               } else {
                  ViewSwitcher viewSwitcher = dialog.viewSwitcher;
                  if (viewSwitcher == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("viewSwitcher");
                     throw null;
                  }
                  Throwable error = (Exception)holder.secondary;
                  String message;
                  // The message falls back to the error_occurred string when there is no exception
                  // or the exception has no message.
                  if (error == null || (message = error.getMessage()) == null) {
                     message = dialog.getString(R.string.error_occurred);
                  }
                  Snackbar.make(viewSwitcher, message, Snackbar.LENGTH_LONG).show();
               }
               return unit;
            }
            case 10: {
               LegendWmsCapsItem legendItem = (LegendWmsCapsItem)secondArg;
               ResultKt.throwOnFailure(result);
               WmsCapabilities item = (WmsCapabilities)firstArg;
               // A null capabilities item leaves the views unchanged.
               if (item != null) {
                  String abstractText = item.getAbstractText();
                  TextView titleView = legendItem.titleView;
                  if (titleView == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                     throw null;
                  }
                  TextViewUtils.setText(titleView, item.getTitle(), false);
                  // Text starting with a tag is treated as HTML.
                  boolean isHtml = abstractText != null && StringsKt.startsWith(abstractText, "<", false);
                  TextView abstractView = legendItem.abstractView;
                  if (abstractView == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("tvAbstract");
                     throw null;
                  }
                  TextViewUtils.setText(abstractView, abstractText, isHtml);
               }
               return unit;
            }
            case 11: {
               long[] ids = (long[])secondArg;
               ResultKt.throwOnFailure(result);
               WayPointManager wayPointManager = ((WayPointListFragment)firstArg).wayPointManager;
               if (wayPointManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("wpMan");
                  throw null;
               }
               // Ids are recorded only after deletePoints returns, so an exception from it records
               // none of them.
               wayPointManager.deletePoints(ids);
               if (SelectionState.selectedIds == null) {
                  SelectionState.selectedIds = new ArrayList();
               }

               // Every id is appended, even one already in the list, since ArrayList keeps
               // duplicates.
               for (int index = 0; index < ids.length; ++index) {
                  long id = ids[index];
                  ArrayList selectedIds = SelectionState.selectedIds;
                  if (selectedIds != null) {
                     selectedIds.add(new Long(id));
                  }
               }
               return unit;
            }
            case 12: {
               ResultKt.throwOnFailure(result);
               WayPointListFragment fragment = (WayPointListFragment)firstArg;
               WayPointManager wayPointManager = fragment.wayPointManager;
               if (wayPointManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("wpMan");
                  throw null;
               }
               String[] selectionArgs = (String[])secondArg;
               SingletonHolder helper = WayPointManager.holder;
               // Rows match the parent given by selectionArgs, with null passed for both order and
               // limit.
               ArrayList wayPoints = wayPointManager.getWayPoints("parentId =?", selectionArgs, null, null);
               Location lastLocation = fragment.lastLocation;
               // Distance in meters, set only when a last location is known, and skipped for
               // folders.
               if (lastLocation != null && !wayPoints.isEmpty()) {
                  Iterator iterator = wayPoints.iterator();
                  while (iterator.hasNext()) {
                     WayPoint wayPoint = (WayPoint)iterator.next();
                     if (!wayPoint.isFolder) {
                        // getLocation supplies the waypoint's position as a Location, and the
                        // distance is in meters.
                        float distance = lastLocation.distanceTo(wayPoint.getLocation());
                        wayPoint.putValue(new Float(distance), "length");
                     }
                  }
               }
               return wayPoints;
            }
            case 13: {
               ResultKt.throwOnFailure(result);
               WaypointThumbProvider provider = (WaypointThumbProvider)firstArg;
               Context context = provider.appContext;
               File file = (File)secondArg;
               Context resourcesContext = provider.appContext;
               // context and resourcesContext are the same appContext. getDimensionPixelSize turns
               // wp_list_icon_size into a whole number of pixels for the thumbnail size.
               return TextViewUtils.loadThumbnail(context, file, resourcesContext.getResources().getDimensionPixelSize(R.dimen.wp_list_icon_size));
            }
            default: {
               // Serves caseIndex 14 and any other value.
               WayPointManager wayPointManager = (WayPointManager)secondArg;
               ResultKt.throwOnFailure(result);
               WaypointSelectDialog dialog = (WaypointSelectDialog)firstArg;
               Location orderLocation = dialog.orderLocation;
               List wayPoints;
               if (orderLocation == null) {
                  // Without an order location, the newest itemType 0 waypoints come back by
                  // descending _id, with waypointLimit passed as the query's limit string.
                  wayPoints = wayPointManager.getWayPoints("itemType=?", new String[]{"0"}, "_id DESC", String.valueOf(dialog.waypointLimit));
               } else {
                  AGeoPoint center = new AGeoPoint(orderLocation.getLatitude(), orderLocation.getLongitude());
                  ArrayList allWayPoints = WayPointManager.queryAll(wayPointManager, "itemType=?", new String[]{"0"}, null, 12);
                  ArrayList nearby = new ArrayList();
                  Iterator iterator = allWayPoints.iterator();
                  // Keep waypoints closer than 100000 to the center, then sort them by distance.
                  while (iterator.hasNext()) {
                     WayPoint wayPoint = (WayPoint)iterator.next();
                     // The distance function comes from waypointSource's value, so its unit
                     // decides what the 100000 cutoff means.
                     double distance = dialog.waypointSource.getValue().distance(center, wayPoint.getPoint());
                     if (distance < 100000.0) {
                        // Stored under 'dist' so the comparator can sort on it; waypoints at or
                        // past the cutoff never get the key. Distances 5000, 150000 and 300 keep
                        // only 5000 and 300.
                        wayPoint.putValue(new Double(distance), "dist");
                        nearby.add(wayPoint);
                     }
                  }
                  CollectionsKt.sortWith(nearby, new FieldComparator("dist", 1));
                  int limit = dialog.waypointLimit;
                  // subList is a view backed by nearby, at most waypointLimit long. Twenty-five
                  // nearby with a limit of 10 gives the first 10, and 3 gives all 3; a negative
                  // limit makes subList throw IndexOutOfBoundsException.
                  wayPoints = nearby.subList(0, Math.min(nearby.size(), limit));
               }
               return wayPoints;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw is never reached; it only lets the catch block
         // end in a throw statement.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions (such as from FileOutputStream) without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so the cast does nothing at run time and the original throwable propagates
      // unwrapped.
      throw (T) thrown;
   }
}
