/*
 * Writes KML ExtendedData entries and packs a finished KML document into a KMZ zip. writeData
 * escapes both name and value through KmlWriter.escape. archive hands each file to put, which
 * streams one file into one zip entry, and removes the sources only once the zip is complete.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helpers of the KML/KMZ export: ExtendedData entries, packing a KMZ, and the units values are
 * written in.
 */
public final class ExportUtils {
    public static final UnitConfig defaultUnits = new UnitConfig();

    private ExportUtils() {
    }

    public static void writeData(BufferedWriter writer, String name, String value) throws IOException {
        writer.write("<Data name=\"" + KmlWriter.escape(name) + "\"><value>" + KmlWriter.escape(value) + "</value></Data>\n");
    }

    /**
     * Packs docFile as doc.kml and the files/ folder beside it into zipFile, then deletes them.
     */
    public static void archive(File docFile, File zipFile) throws IOException {
        File filesDir = new File(docFile.getParentFile(), "files");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            put(zip, docFile, "doc.kml");
            // listFiles gives null when there is no files folder, as for an export without photos,
            // so the zip then holds only doc.kml.
            File[] photos = filesDir.listFiles();
            if (photos != null) {
                for (File photo : photos) {
                    put(zip, photo, "files/" + photo.getName());
                }
            }
        }
        // Deleting starts only after the try block has closed the zip, so a failed write throws
        // before any source is removed.
        docFile.delete();
        File[] photos = filesDir.listFiles();
        if (photos != null) {
            for (File photo : photos) {
                photo.delete();
            }
        }
        // File.delete removes only an empty directory, which is why the folder's files are deleted
        // first.
        filesDir.delete();
    }

    private static void put(ZipOutputStream zip, File file, String name) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, so the loop copies chunks of up to 8192
            // bytes into the open entry.
            while ((n = in.read(buffer)) > 0) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
