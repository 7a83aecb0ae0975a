package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.miberen.germany.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * Downloads the file at the "url" argument into the folder "dl.dir" and shows the progress. The
 * file keeps the name the URL ends in, with the extension "dl.fext"; "contentTypeId" and
 * "mime_type" name the kind of file. With "show.go_back" a button closes the host screen.
 */
class DownloadFragment : Fragment() {

    private lateinit var tvStatus: TextView
    private lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = LinearLayout(ctx)
        root.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)
        tvStatus = TextView(ctx)
        root.addView(tvStatus)
        progressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal)
        progressBar.max = 100
        root.addView(progressBar)
        if (arguments?.getBoolean("show.go_back", false) == true) {
            val btBack = Button(ctx)
            btBack.setText(R.string.back)
            btBack.setOnClickListener { activity?.finish() }
            root.addView(btBack)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: return
        val url = args.getString("url") ?: return
        val dir = File(args.getString("dl.dir") ?: return)
        val ext = args.getString("dl.fext") ?: ""
        var name = url.substringBefore('?').substringAfterLast('/')
        if (name.isBlank()) name = "download"
        if (ext.isNotEmpty() && !name.endsWith(ext, true)) name += ext
        val outFile = File(dir, name)
        tvStatus.text = outFile.name

        viewLifecycleOwner.lifecycleScope.launch {
            val ok = withContext(Dispatchers.IO) { download(url, outFile) }
            tvStatus.text = getString(if (ok) R.string.op_finished_successfully else R.string.error_occurred)
            if (ok) progressBar.progress = 100
        }
    }

    /**
     * Writes the download to a temporary file first, so an interrupted download leaves no partial
     * file under the final name.
     */
    private suspend fun download(url: String, outFile: File): Boolean {
        val tmp = File(outFile.parentFile, outFile.name + ".part")
        return try {
            outFile.parentFile?.mkdirs()
            val connection = URL(url).openConnection()
            val total = connection.contentLengthLong
            var lastPercent = -1
            connection.getInputStream().use { input ->
                FileOutputStream(tmp).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        val percent = if (total > 0) (done * 100 / total).toInt() else -1
                        if (percent >= 0 && percent != lastPercent) {
                            lastPercent = percent
                            withContext(Dispatchers.Main) { progressBar.progress = percent }
                        }
                    }
                }
            }
            tmp.renameTo(outFile)
        } catch (e: IOException) {
            tmp.delete()
            false
        }
    }
}
