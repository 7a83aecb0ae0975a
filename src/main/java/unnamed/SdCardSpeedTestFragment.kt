/*
 * Shows the path of the Uri passed under the "pUri" argument in the speed-test layout; without
 * that argument the path view keeps the text from its layout.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.miberen.germany.R

class SdCardSpeedTestFragment : Fragment() {

    private var pathUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            if (it.containsKey("pUri")) {
                // This is the untyped Bundle getter, so the value stored under "pUri" has to be a
                // Uri.
                pathUri = it.getParcelable("pUri")
            }
        }

        val rootView = inflater.inflate(R.layout.frag_sdcard_speedtest, container, false)

        val tvPath = rootView.findViewById<TextView>(R.id.tv_path)
        pathUri?.let {
            tvPath.text = it.path
        }

        return rootView
    }

}
