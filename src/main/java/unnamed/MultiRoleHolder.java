/*
 * Routes many unrelated callback interfaces through one class. Each instance holds a target object
 * and a kind, and each interface method casts target to the one type that method needs. The
 * methods cover a map screen's zoom-range seek bar, a restore screen's load results, an
 * offline-map product list and its errors, waypoint icon choice, suffix-based file deletion, lock
 * delegation, an inverse spherical mercator projection, photo results for two waypoint screens,
 * and choosing or inflating a data-field view from a numeric type. Of the instance methods, only
 * handlePhotoResult reads kind. A target of the wrong type fails with ClassCastException at the
 * first cast.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.germany.R;
import com.miberen.mapapp.AddWaypointFromMapActivity;
import com.miberen.mapapp.CacheMapSpecifyZoomActivity;
import com.miberen.mapapp.EditWaypointActivity;
import com.miberen.mapapp.backup.JPCRestoreActivity;
import com.miberen.mapapp.lrt.DeleteFilesTask;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.view.SegmentsSeekbar;
import com.miberen.mapapp.views.CCompassView2;
import com.miberen.mapapp.views.CDirectionView;
import com.miberen.mapapp.views.CFlatCompassView;
import com.miberen.mapapp.views.CLabel;
import com.miberen.mapapp.views.CLabelWithBottomLeftTextView;
import com.miberen.mapapp.views.MultilineCLabel;
import com.miberen.mapapp.views.NumericCompassView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

public class MultiRoleHolder implements ProductsLoadListener, ZoomRangeListener, InverseProjection, FileDeletionCallback,
        NeighborProvider, ValueListener, LockHandle, LoadResultListener,
        PhotoResultListener {
    /**
     * Chooses the branch in handlePhotoResult: 2 selects the add-from-map screen and any other
     * value selects the edit screen. No other method reads it.
     */
    public final int kind;
    /**
     * Object that every instance method casts and acts on. Its runtime type must match the
     * interface method the caller invokes.
     */
    public final Object target;

    public static final Object sLock = new Object();

    /**
     * Stores both values as given, with no check that target suits kind or any interface. A
     * mismatch shows only when a method casts target.
     */
    public MultiRoleHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Commits the seek bar's current range. The high value is stored as the zoom maximum first,
     * then read back through getZoomMax as the top of the bounding-box download, with the low
     * value as the bottom.
     */
    @Override
    public void scrollSeekBarsToRange() {
        CacheMapSpecifyZoomActivity cacheMapSpecifyZoomActivity = (CacheMapSpecifyZoomActivity) this.target;
        SegmentsSeekbar seekBar = cacheMapSpecifyZoomActivity.seekBar;
        // seekBar must be assigned before any seek-bar callback runs; otherwise
        // UninitializedPropertyAccessException is thrown and nothing is changed.
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        cacheMapSpecifyZoomActivity.setZoomMax(seekBar.getValueHigh());
        SegmentsSeekbar seekBar2 = cacheMapSpecifyZoomActivity.seekBar;
        if (seekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        cacheMapSpecifyZoomActivity.startBBoxDownload(seekBar2.getValueLow(), cacheMapSpecifyZoomActivity.getZoomMax());
    }

    /**
     * Handles a drag of the low thumb by pairing the new low with the bar's current high. For
     * example, dragging low to 5 while high is 12 calls updateDescriptionAndZoom(activity, 5, 12,
     * 5), with the changed value last.
     */
    @Override
    public void setLowValueFromSeekBar(int zoom) {
        CacheMapSpecifyZoomActivity cacheMapSpecifyZoomActivity = (CacheMapSpecifyZoomActivity) this.target;
        SegmentsSeekbar seekBar = cacheMapSpecifyZoomActivity.seekBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        int high = seekBar.getValueHigh();
        CacheMapSpecifyZoomActivity.updateDescriptionAndZoom(cacheMapSpecifyZoomActivity, zoom, high, zoom);
    }

    /**
     * Turns a restore load event into either an import or a message on the UI thread. Ordinals 0
     * and 1 share the import path, 2 goes straight to RestoreRunnable kind 0, and any other
     * ordinal throws NoWhenBranchMatchedException.
     */
    @Override
    public void onLoadResult(i1 event) {
        JPCRestoreActivity activity = (JPCRestoreActivity) this.target;
        // Branches on the ResultStatus ordinal. Reordering that enum changes which branch runs.
        int kind = ((ResultStatus) event.b).ordinal();
        switch (kind) {
            case 0:
            case 1: {
                Application application = activity.getApplication();
                application.getClass();
                boolean adsRemoved;
                // AdsState.adsRemoved caches a positive answer across calls. Once it is true, the
                // repository is not queried again. A negative answer is not cached, so each later
                // event asks the repository again.
                if (AdsState.adsRemoved) {
                    adsRemoved = true;
                } else {
                    Context context = application.getApplicationContext();
                    CacheRepository cacheRepo = ServiceLocator.getAppSpecifics(context).createLayerFactory(application);
                    context.getClass();
                    adsRemoved = cacheRepo.isUnlocked(context);
                    if (adsRemoved) {
                        AdsState.adsRemoved = true;
                    }
                }

                if (adsRemoved) {
                    // With no intent or no data URI the event is dropped silently: no import and
                    // no message.
                    if (activity.getIntent() == null) {
                        return;
                    }
                    Uri data = activity.getIntent().getData();
                    if (data == null) {
                        return;
                    }
                    activity.getViewModel().importFile(activity, data);
                } else {
                    // Without the unlock, RestoreRunnable kind 1 is posted to the UI thread in
                    // place of the import.
                    activity.runOnUiThread(new RestoreRunnable(activity, 1));
                }

                break;
            }
            case 2: {
                activity.runOnUiThread(new RestoreRunnable(activity, 0));
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Mirror of setLowValueFromSeekBar for the high thumb. With low at 5 and the high thumb
     * dragged to 14, the call becomes updateDescriptionAndZoom(activity, 5, 14, 14).
     */
    @Override
    public void setHighValueFromSeekBar(int zoom) {
        CacheMapSpecifyZoomActivity cacheMapSpecifyZoomActivity = (CacheMapSpecifyZoomActivity) this.target;
        SegmentsSeekbar seekBar = cacheMapSpecifyZoomActivity.seekBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        int low = seekBar.getValueLow();
        CacheMapSpecifyZoomActivity.updateDescriptionAndZoom(cacheMapSpecifyZoomActivity, low, zoom, zoom);
    }

    /**
     * A null message throws NullPointerException before errorState is changed.
     */
    @Override
    public void onError(String errorMsg) {
        errorMsg.getClass();
        ((OfflineMapViewModel) this.target).getErrorState().setValue(errorMsg);
    }

    /**
     * Lets the deletion callback ask whether the DeleteFilesTask target has been cancelled.
     */
    @Override
    public boolean isCancelled() {
        return ((DeleteFilesTask) this.target).isCancelled();
    }

    /**
     * Applies a chosen icon id to the dialog. The waypoint's category is set only when a waypoint
     * exists. mapIcons must be initialized even when there is no waypoint, or
     * UninitializedPropertyAccessException is thrown.
     */
    @Override
    public void onSelected(int iconId) {
        WaypointEditDialog waypointEditDialog = (WaypointEditDialog) this.target;
        WayPoint tmp = waypointEditDialog.waypoint;
        if (tmp != null) {
            tmp.category = iconId;
        }

        MapIconProvider mapIcons = waypointEditDialog.mapIcons;
        if (mapIcons == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapIcons");
            throw null;
        }

        // An id unknown to the provider leaves the button image as it was, but the remaining steps
        // still run.
        MapIconEntry mapIcon = mapIcons.getIcon(iconId);
        if (mapIcon != null) {
            ImageView tmp2 = waypointEditDialog.btIcon;
            if (tmp2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btIcon");
                throw null;
            }

            tmp2.setImageResource(mapIcon.iconRes);
        }

        // resetFlipper runs last, after the category, the button image and the empty-photo view
        // have been updated.
        View tmp3 = waypointEditDialog.emptyPhotoView;
        if (tmp3 != null) {
            tmp3.setEnabled(true);
        }

        waypointEditDialog.resetFlipper();
    }

    /**
     * lock and unlock delegate to the target ReentrantLock. Each lock must be matched by an unlock
     * on the same thread, because ReentrantLock throws IllegalMonitorStateException when a thread
     * that does not own it unlocks.
     */
    @Override
    public void lock() {
        ((ReentrantLock) this.target).lock();
    }

    /**
     * Deletes one file when its name ends with the task's suffix and counts it.
     */
    @Override
    public void deleteMatchingFile(File file) {
        DeleteFilesTask deleteFilesTask = (DeleteFilesTask) this.target;
        // Directories and other non-regular entries are skipped, not searched.
        if (file.isFile()) {
            String fileName = file.getName();
            fileName.getClass();
            // The match is case-sensitive: with suffix ".tmp", "a.TMP" is kept.
            if (StringsKt.endsWith(fileName, deleteFilesTask.suffix, false)) {
                // deletedCount rises only when delete reports success, so files that fail to
                // delete are not counted.
                if (file.delete()) {
                    deleteFilesTask.deletedCount++;
                }
            }
        }
    }

    // Inverse spherical mercator: converts projected meters to degrees.
    @Override
    public void inverse(double x, double y, AGeoPoint point) {
        // Divides by half the equator length in web-mercator meters and applies 2·atan(e^(πy/R)) −
        // π/2, then converts radians to degrees. For y = 0: atan(1) = π/4, doubled is π/2, minus
        // π/2 gives latitude 0.
        point.latitude = (Math.atan(Math.exp(y / 2.0037508342789244E07 * 180.0 * Math.PI / 180.0)) * 2.0
                - 1.5707963267948966) * 57.29577951308232;
        // Linear in x: x = 20037508.342789244 gives longitude 180, and half of it gives 90.
        point.longitude = x / 2.0037508342789244E07 * 180.0;
    }

    /**
     * Receives a captured photo as a Pair of content Uri (first) and File (second), or a null pair
     * with an optional error text. Both screens show the photo in the fragment tagged vpFrag and
     * then build a thumbnail.
     */
    @Override
    public void handlePhotoResult(Pair result, String errStr) {
        // kind 2 targets the add-from-map screen; every other kind targets the edit screen.
        switch (kind) {
            case 2: {
                AddWaypointFromMapActivity activity = (AddWaypointFromMapActivity) this.target;
                if (result != null) {
                    File photoFile = (File) result.getSecond();
                    Uri photoUri = (Uri) result.getFirst();
                    int stableFlags = AddWaypointFromMapActivity.stableFlags;
                    activity.getPhotoState().getClass();
                    activity.getPhotoState().photoFile = photoFile;

                    FragmentManager fm = activity.getSupportFragmentManager();
                    fm.getClass();

                    // An existing vpFrag fragment is reused and just given the new Uri, so
                    // repeated results never stack fragments.
                    Fragment vpFrag = fm.findFragmentByTag("vpFrag");
                    if (vpFrag != null) {
                        ((ShowOrTakePhotoFragment) vpFrag).loadPhoto(photoUri);
                    } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // Reached only when the activity is neither finishing nor destroyed.
                        // Committing a transaction after state is saved makes FragmentManager
                        // throw IllegalStateException.
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.getClass();

                        Fragment newFrag = new ShowOrTakePhotoFragment();
                        Bundle args = new Bundle();
                        args.putString("photo_uri", photoUri.toString());
                        // Only this screen asks the new fragment for rounded corners; the edit
                        // screen's add path omits the flag.
                        args.putBoolean("rounded_corners", true);
                        newFrag.setArguments(args);
                        ft.add(R.id.frag_container, newFrag, "vpFrag");
                        ft.commit();
                    }
                    activity.getPhotoState().getClass();
                    activity.getPhotoState().getClass();
                    int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.wp_list_icon_size);
                    // The thumbnail is built by a coroutine launched in a scope on the main
                    // dispatcher, sized to the list icon dimension in pixels. MultiCaseLambda3
                    // case 2 is the callback handed to the coroutine.
                    MultiCaseLambda3 callback = new MultiCaseLambda3(activity, 2);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new LoadPhotoThumbnailCoroutine(callback, activity, photoFile, iconSize, null));
                    activity.getPhotoState().getClass();
                } else if (errStr != null) {
                    Toast.makeText(activity, errStr, Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                EditWaypointActivity editWaypointActivity = (EditWaypointActivity) this.target;
                int logLevel = Constants.logLevel;
                Objects.toString(result);

                if (result != null) {
                    File photoFile = (File) result.getSecond();
                    Uri photoUri = (Uri) result.getFirst();

                    // The Uri and File are stored on the activity before the fragment and
                    // thumbnail work, which only receive them as arguments.
                    editWaypointActivity.photoUri = photoUri;
                    editWaypointActivity.photoFile = photoFile;

                    FragmentManager fm = editWaypointActivity.getSupportFragmentManager();
                    fm.getClass();

                    Fragment vpFrag = fm.findFragmentByTag("vpFrag");
                    if (vpFrag != null) {
                        ((ShowOrTakePhotoFragment) vpFrag).loadPhoto(photoUri);
                    } else {
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.getClass();

                        Fragment newFrag = new ShowOrTakePhotoFragment();
                        Bundle args = new Bundle();
                        args.putString("photo_uri", photoUri.toString());
                        newFrag.setArguments(args);
                        ft.add(R.id.frag_container, newFrag, "vpFrag");
                        ft.commit();
                    }
                    editWaypointActivity.hasPhoto = true;
                    editWaypointActivity.photoUri = photoUri;
                    // hasPhoto is set before invalidateOptionsMenu so the rebuilt menu can reflect
                    // the new photo.
                    editWaypointActivity.invalidateOptionsMenu();

                    editWaypointActivity.loadThumbnail(editWaypointActivity, photoFile);

                    editWaypointActivity.hasPhoto = true;
                    // Marks the waypoint as changed.
                    editWaypointActivity.setDirty(true);
                } else if (errStr != null) {
                    // Same rule as the other screen: a toast only for a null pair with non-null
                    // error text.
                    Toast.makeText(editWaypointActivity, errStr, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    public void unlock() {
        ((ReentrantLock) this.target).unlock();
    }

    /**
     * Replaces the view model's observable item list with one ProductDetailsHolder per loaded
     * product. Elements must be ProductWrapper or the loop throws ClassCastException.
     */
    @Override
    public void onItemsLoaded(ArrayList productOverviews) {
        OfflineMapViewModel offlineMapViewModel = (OfflineMapViewModel) this.target;
        Context appContext = offlineMapViewModel.getApplication().getApplicationContext();
        SnapshotStateList snapshotStateList = offlineMapViewModel.getItemsState();
        // The list is cleared first and filled one item at a time. If an item fails mid-loop, the
        // items added before it stay.
        snapshotStateList.clear();
        for (ProductWrapper po : (ArrayList<ProductWrapper>) productOverviews) {
            ProductDetails details = po.details;

            String title = details.title;
            // title, description and region must be non-null, or NullPointerException stops the
            // loop. Display text and price text are built from the application context.
            ProductDetailsHolder productDetailsHolder = new ProductDetailsHolder(Objects.requireNonNull(title),
                    Objects.requireNonNull(details.description), AddressUtils.getDisplayText(appContext, details),
                    Objects.requireNonNull(details.region),
                    JpcCommonsKt.spannedToAnnotatedString(AddressUtils.getPriceText(appContext, details)));
            // Keeps the source wrapper on the holder alongside the display fields.
            productDetailsHolder.product = po;

            snapshotStateList.add(productDetailsHolder);
        }
    }

    /**
     * Maps a data-field type to the view class used for it. For example, 23 gives MultilineCLabel,
     * 20 gives RadarView, and any unlisted value such as 1 falls to CLabel.
     */
    public static Class getViewClassForType(int dataType) {
        Class clazz;
        switch (dataType) {
            case 7: {
                clazz = CLabelWithBottomLeftTextView.class;
                break;
            }
            case 8: {
                clazz = CLabelWithBottomLeftTextView.class;
                break;
            }
            case 20: {
                clazz = RadarView.class;
                break;
            }
            case 16: {
                clazz = CDirectionView.class;
                break;
            }
            case 19: {
                clazz = CCompassView2.class;
                break;
            }
            case 18: {
                clazz = CompassView.class;
                break;
            }
            case 55: {
                clazz = NumericCompassView.class;
                break;
            }
            case 22: {
                clazz = SpeedometerView.class;
                break;
            }
            case 64: {
                clazz = CustomDataFieldView.class;
                break;
            }
            case 62: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 33:
            case 56:
            case 57: {
                clazz = CLabelWithBottomLeftTextView.class;
                break;
            }
            case 40: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 41: {
                clazz = MultilineCLabel.class;
                break;
            }
            // Many separate codes share MultilineCLabel; inflateViewForType's multiline case lists
            // the same set.
            case 23:
            case 27700: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 25830:
            case 25831:
            case 25832:
            case 2193: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 28992: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 2263: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 52: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 3347:
            case 3348:
            case 4283: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 3006: {
                clazz = MultilineCLabel.class;
                break;
            }
            case 100000: {
                clazz = MultilineCLabel.class;
                break;
            }
            default: {
                clazz = CLabel.class;
            }
        }
        return clazz;
    }

    /**
     * Builds the view for a data-field type using the target LayoutInflater. Types 20 and 64 are
     * constructed directly from context; every other type is inflated from a layout.
     */
    public View inflateViewForType(Context context, int dataType) {
        LayoutInflater layoutInflater = (LayoutInflater) this.target;

        // Layouts are inflated with no parent, so the returned view is not attached, and the
        // caller must add it to a container.
        switch (dataType) {
            case 7:
            case 8:
            case 33:
            case 56:
            case 57: {
                // getClass on each inflated view throws NullPointerException if inflate returned
                // null.
                View view = layoutInflater.inflate(R.layout.datafield_clabel_with_bottom_left_textview, null);
                view.getClass();
                return view;
            }
            case 16: {
                View view = layoutInflater.inflate(R.layout.datafield_cdirectionview, null);
                view.getClass();
                return (CDirectionView) view;
            }
            case 18: {
                View view = layoutInflater.inflate(R.layout.datafield_cflatcompassview, null);
                view.getClass();
                return (CFlatCompassView) view;
            }
            case 19: {
                View view = layoutInflater.inflate(R.layout.datafield_ccompassview2, null);
                view.getClass();
                return (CCompassView2) view;
            }
            case 20: {
                return new RadarView(context);
            }
            case 22: {
                View view = layoutInflater.inflate(R.layout.datafield_cspeedometerview, null);
                view.getClass();
                return view;
            }
            case 23:
            case 40:
            case 41:
            case 52:
            case 62:
            case 2193:
            case 2263:
            case 3006:
            case 3347:
            case 3348:
            case 4283:
            case 25830:
            case 25831:
            case 25832:
            case 27700:
            case 28992:
            case 100000: {
                View view = layoutInflater.inflate(R.layout.datafield_multiline_clabel, null);
                view.getClass();
                return view;
            }
            case 55: {
                View view = layoutInflater.inflate(R.layout.datafield_compass_numeric, null);
                view.getClass();
                return view;
            }
            case 64: {
                return new CustomDataFieldView(context, null, false, false);
            }
            // Any type not listed uses the plain label layout, matching the CLabel default in
            // getViewClassForType.
            default: {
                View view = layoutInflater.inflate(R.layout.datafield_clabel, null);
                view.getClass();
                return view;
            }
        }
    }

}
