/*
 * Scans a folder in the background as zoom/x/y tiles: doInBackground keeps the lowest and highest
 * numeric zoom folder and takes the extension from the first zoom folder that yields a tile image;
 * onPostExecute, on the main thread, then either shows an error toast or hands this task to the
 * fragment, fills the path and zoom fields and enables the test button.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;

import java.io.File;
import java.util.Locale;

/**
 * Looks at a local tile cache folder (zoom/x/y.ext) for its zoom range and image type. When it
 * finds tiles, it becomes the fragment's cache layer and fills in the fields.
 */
public final class ImportCacheFilesTask extends AsyncTask<File, Void, Boolean> {
    public final AddLocalCacheLayerFragment fragment;
    public final FragmentActivity activity;
    public File file;
    public String imgExt;
    /**
     * These start values let the first zoom found set both bounds; maxZoom left at -1 means no
     * numeric zoom folder was found.
     */
    public int minZoom = Integer.MAX_VALUE;
    public int maxZoom = -1;

    public ImportCacheFilesTask(AddLocalCacheLayerFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(File... files) {
        file = files[0];
        File[] zoomDirs = file.listFiles();
        if (zoomDirs == null) {
            return false;
        }
        for (File zoomDir : zoomDirs) {
            int zoom;
            try {
                zoom = Integer.parseInt(zoomDir.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            if (!zoomDir.isDirectory()) {
                continue;
            }
            minZoom = Math.min(minZoom, zoom);
            maxZoom = Math.max(maxZoom, zoom);
            // Only the first folder yielding an extension sets it; later ones just widen the
            // range, e.g. folders 14, 12 and 'tmp' give 12 to 14.
            if (imgExt == null) {
                imgExt = findImageExtension(zoomDir);
            }
        }
        // Numeric folders with no recognised tile image still give false.
        return maxZoom >= 0 && imgExt != null;
    }

    /**
     * The extension (with the dot) of the first tile image in the zoom folder's x folders.
     */
    private static String findImageExtension(File zoomDir) {
        File[] xDirs = zoomDir.listFiles();
        if (xDirs == null) {
            return null;
        }
        for (File xDir : xDirs) {
            File[] tiles = xDir.listFiles();
            if (tiles == null) {
                continue;
            }
            for (File tile : tiles) {
                String name = tile.getName().toLowerCase(Locale.ROOT);
                int dot = name.lastIndexOf('.');
                if (dot < 0) {
                    continue;
                }
                for (String ext : AddLocalCacheLayerFragment.Companion.getIMAGE_EXTENSIONS()) {
                    // Example: 'Tile.PNG' lowercases to 'tile.png'; 'png' is compared with each
                    // listed extension and '.png' is returned on a match.
                    if (name.substring(dot + 1).equals(ext)) {
                        return name.substring(dot);
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean found) {
        // Nothing is shown or set once the activity is finishing or the fragment is detached.
        if (activity.isFinishing() || !fragment.isAdded()) {
            return;
        }
        if (!found) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_LONG).show();
            return;
        }
        fragment.setCacheLayer(this);
        fragment.setSelectedFile(file);
        fragment.etPath.setText(file.getAbsolutePath());
        fragment.etMinZoom.setText(String.valueOf(minZoom));
        fragment.etMaxZoom.setText(String.valueOf(maxZoom));
        fragment.btTest.setEnabled(true);
    }
}
