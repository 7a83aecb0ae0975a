package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import com.miberen.mapapp.download.ADownloadService
import com.miberen.mapapp.download.ARequest
import java.io.File

/**
 * Downloads the file at the "url" argument into the folder "dl.dir" through ADownloadService and
 * shows the progress in a DownloadProgressDialog. The file keeps the name the URL ends in, with
 * the extension "dl.fext"; "contentTypeId" and "mime_type" name the kind of file. With
 * "show.go_back" a button closes the host screen.
 */
class DownloadFragment : Fragment() {

    private lateinit var tvStatus: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = LinearLayout(ctx)
        root.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)
        tvStatus = TextView(ctx)
        root.addView(tvStatus)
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
        // Only on first creation: the service keeps running the download, and the dialog is restored.
        if (savedInstanceState != null) return

        // The download service fetches the file and reports to the progress dialog; once it is
        // stored, the app offers to add the map.
        val ctx = requireContext()
        val request = ARequest(url, Uri.fromFile(outFile), outFile.name, args.getString("contentTypeId") ?: "", TransferMode.Download)
        ctx.startService(Intent(ctx, ADownloadService::class.java).putExtra("request", request))
        val dialog = DownloadProgressDialog()
        dialog.arguments = Bundle().apply {
            putString("title", outFile.name)
            putParcelable("arequest", request)
        }
        dialog.show(parentFragmentManager, "dlg_download")
    }
}
