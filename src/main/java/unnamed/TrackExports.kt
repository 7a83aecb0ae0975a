package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The tracks store's export, as the other stores' createFile: the tracks with their points written
 * to [outputDir] as GPX, KML or KMZ (the KML zipped as doc.kml); [baseName] names the file, else the
 * first track's name. Null for an empty selection or another format.
 */
fun ExportHolder.exportTracks(context: Context, format: ExportFormat, outputDir: File, baseName: String?, trackIds: LongArray): File? {
    if (trackIds.isEmpty()) return null
    val records = ArrayList<DownloadRequest>()
    for (id in trackIds) {
        findRecord(-1, id)?.let { records.add(it) }
    }
    val outFile = File(outputDir, ExportFileNames.buildFileName(baseName ?: records.firstOrNull()?.track?.name, format))
    when (format) {
        ExportFormat.GPX -> writeGpxTracks(context, outFile, records)
        ExportFormat.KML -> TrackExporter().export(context, outFile, records, null)
        ExportFormat.KMZ -> {
            val doc = File(outputDir, "doc.kml")
            TrackExporter().export(context, doc, records, null)
            ZipOutputStream(outFile.outputStream()).use { zip ->
                zip.putNextEntry(ZipEntry("doc.kml"))
                doc.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
            doc.delete()
        }
        else -> {
            ThrowHelpers.warn("unsupported format")
            return null
        }
    }
    return outFile
}

/**
 * One track as KML in the activity's cache directory (the file handed to another app).
 */
fun ExportHolder.exportTrack(activity: FragmentActivity, trackId: Long): File? =
    exportTracks(activity, ExportFormat.KML, activity.cacheDir, null, longArrayOf(trackId))

/**
 * GPX 1.1: one trk per track, one trkseg per segment, with elevation and UTC time where the point
 * has them.
 */
private fun writeGpxTracks(context: Context, outFile: File, records: List<DownloadRequest>) {
    val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    outFile.bufferedWriter().use { w ->
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        w.write("<gpx version=\"1.1\" creator=\"" + KmlWriter.escape(context.getString(R.string.app_name)) +
            "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
        for (record in records) {
            w.write(KmlWriter.openTag("trk"))
            record.track?.let { track ->
                w.write(KmlWriter.element("name", KmlWriter.escape(track.name)))
                if (!track.description.isNullOrBlank()) w.write(KmlWriter.element("desc", KmlWriter.escape(track.description)))
            }
            for (section in record.sections) {
                w.write(KmlWriter.openTag("trkseg"))
                for (point in section.points) {
                    val fix = point as LocationFix
                    w.write("<trkpt lat=\"" + fix.latitude + "\" lon=\"" + fix.longitude + "\">")
                    if (fix.hasAltitude()) w.write("<ele>" + fix.altitude + "</ele>")
                    if (fix.hasTime) w.write("<time>" + time.format(Date(fix.time)) + "</time>")
                    w.write("</trkpt>\n")
                }
                w.write(KmlWriter.closeTag("trkseg"))
            }
            w.write(KmlWriter.closeTag("trk"))
        }
        w.write("</gpx>\n")
    }
}
