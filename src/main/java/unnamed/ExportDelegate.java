package unnamed;

import android.content.Context;

import com.miberen.mapapp.model.WayPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes the KML document of a KMZ (kind 1): the waypoints go to the doc file and their photos
 * into the files/ folder beside it, where the placemarks refer to them.
 */
public final class ExportDelegate {
    public final int kind;

    public ExportDelegate(int kind) {
        this.kind = kind;
    }

    public void write(Context context, File docFile, List list) throws IOException {
        // The route KMZ (RouteDatabase.createFile) hands its routes here too; they have no photos.
        if (!list.isEmpty() && list.get(0) instanceof RouteAlternative) {
            new FileExporter(1).export(context, docFile, list, null);
            return;
        }
        new KmlExporter(context).export(context, docFile, list, null);
        File filesDir = new File(docFile.getParentFile(), "files");
        for (Object item : list) {
            WayPoint point = (WayPoint) item;
            Object photo = point.extras == null ? null : point.extras.get("wp_photo_file");
            if (photo instanceof File && ((File) photo).exists()) {
                filesDir.mkdirs();
                try (InputStream in = new FileInputStream((File) photo);
                     OutputStream out = new FileOutputStream(new File(filesDir, ((File) photo).getName()))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
