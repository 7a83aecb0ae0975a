/*
 * Runs one of two background jobs behind a progress dialog, chosen by kind in the constructor.
 * Kind 0 adds a validated offline archive as a new map layer row. When that finishes, it publishes
 * the layer through BaseMapActivity.lastLayerInfo and closes the activity; the screen orientation
 * is locked before the work and released after it. Kind 1 looks up a waypoint, requests an upload
 * URL for it, and shows the HTTP status or an error as a toast. appContext and activity mean
 * different things per kind, and onPostExecute casts whatever doInBackground returns.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.AddOfflineArchiveMapActivity;
import com.miberen.mapapp.TileMapActivity;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.ILayerManager;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.WayPoint;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

public final class OfflineArchiveTask extends ProgressDialogTask {
    /**
     * 0 selects the archive-to-layer job and 1 the waypoint upload; each overridden method
     * switches on this value.
     */
    public final int kind;
    /**
     * Holds the layer label String for kind 0 and the application Context for kind 1; each use
     * casts it accordingly.
     */
    public final Object appContext;
    /**
     * For kind 0 this is the AddOfflineArchiveMapActivity. For kind 1 it stays null until
     * doInBackground stores an IOException here, which onPostExecute then shows.
     */
    public Object activity;

    public OfflineArchiveTask(AddOfflineArchiveMapActivity activity, String layerName) {
        super(activity, true);
        kind = 0;
        this.activity = activity;
        appContext = layerName;
    }

    public OfflineArchiveTask(FragmentActivity activity) {
        super(activity, false);
        kind = 1;
        appContext = activity.getApplicationContext();
    }

    @Override
    public void onPreExecute() {
        switch (kind) {
            case 0: {
                super.onPreExecute();
                AddOfflineArchiveMapActivity archiveActivity = (AddOfflineArchiveMapActivity) this.activity;
                // Requested orientations unspecified, user and behind do not fix the
                // screen, so it is pinned to the current configuration. onPostExecute always
                // resets it to unspecified.
                if (archiveActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || archiveActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_BEHIND || archiveActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER) {
                    // Lock the screen to its current orientation while the layer is added
                    int currentOrientation = archiveActivity.getResources().getConfiguration().orientation;
                    // Configuration orientations other than landscape, portrait and square leave
                    // the requested orientation unchanged.
                    switch (currentOrientation) {
                        case Configuration.ORIENTATION_LANDSCAPE: {
                            archiveActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            break;
                        }
                        case Configuration.ORIENTATION_PORTRAIT: {
                            archiveActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            break;
                        }
                        case Configuration.ORIENTATION_SQUARE: {
                            archiveActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            break;
                        }
                    }
                } else {
                    // An explicit orientation is already fixed, so it is simply set again as is.
                    archiveActivity.setRequestedOrientation(archiveActivity.getRequestedOrientation());
                }
                return;
            }
            default:
                super.onPreExecute();
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                LayerInfo2 li = (LayerInfo2) result;
                super.onPostExecute(li);
                AddOfflineArchiveMapActivity archiveActivity = (AddOfflineArchiveMapActivity) this.activity;
                // Runs whether or not a layer was created, undoing the lock from onPreExecute.
                archiveActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // A null result means one of the checks in doInBackground failed, so the activity
                // stays open.
                if (li != null) {
                    TileMapActivity.LayerAddedOrUpdatedInfo previousInfo = BaseMapActivity.lastLayerInfo;
                    Context applicationContext = archiveActivity.getApplicationContext();
                    // The layer id pairs the database row id with its UUID. A null uuid gives a
                    // null UUID, and a malformed one makes UUID.fromString throw.
                    ILayerManager.LayerId layerId = new ILayerManager.LayerId(li.id, li.uuid != null ? UUID.fromString(li.uuid) : null);
                    // Publishes the new layer through the shared BaseMapActivity.lastLayerInfo. The
                    // message text is formatted with the layer label.
                    BaseMapActivity.lastLayerInfo = new TileMapActivity.LayerAddedOrUpdatedInfo(
                            layerId,
                            li.overlay,
                            li.label,
                            applicationContext.getString(
                                    R.string.layer_0_added_switch_to_it,
                                    li.label),
                            li.bbox
                    );

                    // The activity is closed only after a layer was stored.
                    archiveActivity.finish();
                }
                return;
            }
            default: {
                HttpURLConnection connection = (HttpURLConnection) result;
                super.onPostExecute(connection);
                FragmentActivity host = this.fragmentActivity;
                // connection is non-null only when doInBackground got a response. disconnect runs
                // in finally, so it releases the connection either way.
                if (connection != null) {
                    try {
                        // The request was already sent in doInBackground, so this reads the
                        // stored response code. An IOException here is shown as a toast.
                        Toast.makeText(host, "Statuscode " + connection.getResponseCode(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        int logLevel = Constants.logLevel;
                        Toast.makeText(host, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    } finally {
                        connection.disconnect();
                    }
                }
                // Holds the IOException from doInBackground, if any, so failures that happened
                // before a connection existed are reported too.
                Throwable error = (IOException) this.activity;
                if (error != null) {
                    Toast.makeText(host, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] args) {
        Object result = null;
        switch (kind) {
            case 0: {
                // A shared Integer 1 used for the flag columns below.
                Integer one = 1;
                AddOfflineArchiveMapActivity archiveActivity = (AddOfflineArchiveMapActivity) this.activity;
                // A row is inserted only if every check passes: a tile cache layer is set, the
                // archive file exists, and the archive's validate() reports ok. Any failure
                // returns null.
                if (archiveActivity.tileCacheInfo != null) {
                    File src = archiveActivity.archiveFile;
                    if (src != null && src.exists()) {
                        ItemBase archive = archiveActivity.archive;
                        if (archive != null && archive.validate().ok) {
                            ItemBase ai = archiveActivity.archive;
                            if (ai != null) {
                                Context applicationContext = archiveActivity.getApplicationContext();
                                ActivityUtils.getDbHelper(applicationContext);
                                LayerProvider im = MapLayerDbHelper.getAppComponent(applicationContext);
                                TiledMapLayer layer = archiveActivity.tileCacheInfo;
                                File archiveFile = archiveActivity.archiveFile;
                                String label = (String) appContext;
                                BBox84 box = ai.getBounds();
                                int minZoom = ai.getMinZoom();
                                int maxZoom = ai.getMaxZoom();
                                LayerDatabase layerDatabase = (LayerDatabase) im;
                                // The columns describe the layer: its class name, source path,
                                // label, zoom range from the archive and tile size. Flags mark it
                                // as user defined, offline and bulk downloadable, in category
                                // Local.
                                ContentValues values = new ContentValues();
                                values.put("class", layer.getClass().getName());
                                if (archiveFile != null) {
                                    values.put("vctrmap_src_fpath", archiveFile.getAbsolutePath());
                                }
                                values.put("user_defined", one);
                                values.put("label", label);
                                values.put("min_zoom", Integer.valueOf(minZoom));
                                values.put("max_zoom", Integer.valueOf(maxZoom));
                                values.put("tilesize", Integer.valueOf(layer.getTileSize()));
                                values.put("cache_intern", Integer.valueOf(0));
                                values.put("bulkdownload", one);
                                values.put("offline", one);
                                values.put("category", "Local");
                                // Each new row gets a fresh random UUID, so adding the same
                                // archive twice gives two distinct layers.
                                values.put("uuid", UUID.randomUUID().toString());
                                if (box != null) {
                                    values.put("bbox", box.toSerialString());
                                }
                                // The row id returned by insert is wrapped in a LayerId without a
                                // UUID and read back with findLayer. That layer is the result
                                // passed to onPostExecute.
                                long insert = layerDatabase.database.insert("layers", "_id", values);
                                result = layerDatabase.findLayer(new ILayerManager.LayerId(insert, null));
                            }
                        }
                    }
                }
                return result;
            }
            default: {
                Long[] ids = (Long[]) args;
                // With no id, nothing is published and null is returned, so onPostExecute shows no
                // status toast.
                if (ids.length != 0) {
                    try {
                        // Steps 1 and 2 map to the "Exporting..." and "Uploading..." messages in
                        // onProgressUpdate.
                        publishProgress(new Integer[]{1});
                        // Only the first id is used; any further ids are ignored.
                        long waypointId = ids[0];
                        WayPoint point = WayPointManager.getInstance(this.fragmentActivity).getWayPoint(waypointId);
                        publishProgress(new Integer[]{2});
                        WaypointExporter exporter = WaypointExporter.INSTANCE;
                        Context context = (Context) appContext;
                        String url = exporter.getUploadUrl(context, point);
                        // openConnection does not contact the server; the request happens when
                        // the response code is read here, off the main thread.
                        URLConnection connection = new URL(url).openConnection();
                        ((HttpURLConnection) connection).getResponseCode();
                        result = (HttpURLConnection) connection;
                    } catch (IOException e) {
                        // The exception is kept in the activity field for onPostExecute. result
                        // stays null, so no status code is shown.
                        this.activity = e;
                        int logLevel = Constants.logLevel;
                    }
                }
                return result;
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (kind) {
            // Only kind 1 shows step messages; kind 0 defers to the superclass.
            case 1: {
                Integer[] steps = (Integer[]) values;
                int mode = steps[0];
                ProgressDialogFragment dialog = this.progressDialog;
                // The dialog may be absent, in which case the step is not shown.
                if (dialog != null) {
                    dialog.setMessage(mode == 1 ? "Exporting..." : "Uploading...");
                }
                return;
            }
            default:
                super.onProgressUpdate(values);
                return;
        }
    }

}
