/*
 * Shows a panel describing the map view's tile provider, with thread counts, a moving bars view
 * and a list, all handed to a MovingBarsUpdateHandler. onCreateView binds the views and sizes the
 * panel. onResume builds a fresh handler only when the host is a BaseMapActivity, and sends it
 * message 1. onPause removes message 1 and drops the handler.
 */
package unnamed

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import com.miberen.mapapp.views.MovingBarsView

class MapTileThreadsFragment : Fragment() {

    private lateinit var tvMapTileProvider: TextView
    private lateinit var tvMapTileProviderOffline: TextView
    private lateinit var tvActiveThreadsCount: TextView
    private lateinit var tvCurrentMax: TextView
    private lateinit var tvCollapsed: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var movingBarsView: MovingBarsView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.frag_maptilethreadslist, container, false)

        tvMapTileProvider = rootView.findViewById(R.id.tv_provider)
        tvMapTileProviderOffline = rootView.findViewById(R.id.tv_provider_offline)
        tvActiveThreadsCount = rootView.findViewById(R.id.tv_active_threads)
        tvCurrentMax = rootView.findViewById(R.id.tv_current_max)
        tvCollapsed = rootView.findViewById(R.id.tv_collapsed)
        movingBarsView = rootView.findViewById(R.id.movingBarsView)

        // android.R.id.list is the platform id, so the layout must declare the list under that id.
        // A fixed size means adapter changes do not resize the RecyclerView.
        recyclerView = rootView.findViewById<RecyclerView>(android.R.id.list).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
        }

        tvEmpty = rootView.findViewById(R.id.empty)

        // create the fragment layout the code way
        val width = (Resources.getSystem().displayMetrics.widthPixels / 2.1f).toInt()
        // The width is the full device screen width divided by 2.1, e.g. 1080 px gives 514 px, a
        // bit under half the screen. These rules only take effect when the parent is a
        // RelativeLayout.
        val lp = RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        lp.addRule(RelativeLayout.BELOW, R.id.toolbar_container)
        lp.setMargins(resources.getDimensionPixelSize(R.dimen.dp3), 0, 0, 0)

        rootView.layoutParams = lp
        val bt = rootView.findViewById<Button>(R.id.bt_close)
        // If the fragment is detached, activity is null and the click does nothing.
        bt.setOnClickListener { v ->
            (activity as BaseMapActivity?)?.hideFragment(this@MapTileThreadsFragment)
        }

        val viewSwitcher = rootView.findViewById<ViewSwitcher>(R.id.viewswitcher)
        // Tapping the expanded content moves the switcher to its next child, and tapping
        // tvCollapsed moves it back.
        rootView.findViewById<View>(R.id.expanded_root).setOnClickListener { viewSwitcher.showNext() }
        tvCollapsed.setOnClickListener { viewSwitcher.showPrevious() }

        return rootView
    }

    override fun onPause() {
        super.onPause()
        // The field lives in the companion, so this also stops a handler created by another
        // instance. Removing message 1 first keeps a queued update from reaching a paused
        // fragment's views.
        updateHandler?.removeMessages(1)
        updateHandler = null
    }

    override fun onResume() {
        super.onResume()

        val ctx = context
        val act = activity

        // Without a BaseMapActivity host or a context, no handler exists until a later resume.
        if (act !is BaseMapActivity || ctx == null)
            return

        val mv = act.mapView
        val provider = mv.mapTileProvider
        if (provider != null) {
            tvMapTileProvider.text = provider.toString()
            tvMapTileProviderOffline.setText(if (provider.isRunning) R.string.offline else R.string.online)
        } else {
            tvMapTileProvider.text = "No map tile provider !!"
        }

        // A new handler is built on every resume because onPause discards the old one. Message 1
        // is the same code that onPause removes.
        updateHandler = MovingBarsUpdateHandler(ctx, mv, tvActiveThreadsCount, tvCurrentMax, movingBarsView, tvCollapsed, recyclerView, tvEmpty)

        updateHandler?.sendEmptyMessage(1)
    }

    companion object {
        // shared by all instances of this fragment
        private var updateHandler: MovingBarsUpdateHandler? = null
    }
}
