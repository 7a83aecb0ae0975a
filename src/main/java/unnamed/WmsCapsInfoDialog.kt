/*
 * Shows capabilities details of a WMS service and one of its layers in a dialog that is configured
 * entirely through fragment arguments. onCreateView inflates the layout, binds the text views,
 * applies the hideServiceGroup and hideNames flags and stores layerId. When capsUrl is present, it
 * also launches a main-thread coroutine that switches the ViewSwitcher to its first child.
 * setTextOrNull fills a text view with plain or HTML text, or with a placeholder when there is no
 * value.
 */
package unnamed

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.fragment.app.DialogFragment

import com.miberen.germany.R
import com.miberen.mapapp.view.TitledGroupView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The lateinit view fields are assigned only in onCreateView, so reading one before that throws
 * UninitializedPropertyAccessException.
 */
class WmsCapsInfoDialog : DialogFragment() {

    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var groupService: TitledGroupView
    private lateinit var containerServiceName: View
    private lateinit var tvServiceTitle: TextView
    private lateinit var tvServiceAbstract: TextView
    private lateinit var tvServiceConstraints: TextView
    private lateinit var tvServiceFees: TextView
    private lateinit var tvServiceContactMail: TextView
    private lateinit var groupLayer: TitledGroupView
    private lateinit var containerLayerName: View
    private lateinit var tvLayerTitle: TextView
    private lateinit var tvLayerAbstract: TextView

    /**
     * Created per dialog instance on the main dispatcher, so coroutines launched here can touch
     * views.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var serviceGroupHidden = false
    private var layerId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.frg_wms_caps_info, container, false)

        viewSwitcher = view.findViewById(R.id.viewswitcher)

        groupService = view.findViewById(R.id.group_service)
        containerServiceName =  view.findViewById(R.id.container_service_name)
        val tvServiceName = view.findViewById<TextView>(R.id.tv_service_name)
        tvServiceTitle = view.findViewById(R.id.tv_service_title)
        tvServiceAbstract = view.findViewById(R.id.tv_service_abstract)
        tvServiceConstraints = view.findViewById(R.id.tv_service_constraints)
        tvServiceFees = view.findViewById(R.id.tv_service_fees)
        tvServiceContactMail = view.findViewById(R.id.tv_service_contact_mail)

        groupLayer = view.findViewById(R.id.group_layer)
        containerLayerName = view.findViewById(R.id.container_layer_name)
        val tvLayerName = view.findViewById<TextView>(R.id.tv_layer_name)
        tvLayerTitle = view.findViewById(R.id.tv_layer_title)
        tvLayerAbstract = view.findViewById(R.id.tv_layer_abstract)
        // The CRS row and its label are hidden in every configuration, whatever the arguments say.
        view.findViewById<View>(R.id.tv_layer_crs).visibility = View.GONE
        view.findViewById<View>(R.id.tv_layer_crs_label).visibility = View.GONE

        // Without arguments, all groups and names stay visible, layerId stays null and no
        // coroutine starts.
        arguments?.let { args ->
            serviceGroupHidden = args.getBoolean("hideServiceGroup", false)
            if (serviceGroupHidden) {
                groupService.visibility = View.GONE
            }
            // A single hideNames flag hides the service and layer name rows together.
            if (args.getBoolean("hideNames", false)) {
                containerServiceName.visibility = View.GONE
                containerLayerName.visibility = View.GONE
            }

            layerId = args.getString("layerId")
            args.getString("capsUrl")?.also { url ->
                scope.launch {
                    // Dispatchers.Main posts this block rather than running it inline, so it runs
                    // after onCreateView has returned the view.
                    viewSwitcher.displayedChild = 0
                }
            }
        }

        return view
    }

    /**
     * Shows [s] in [tv], interpreted as HTML if [isHtml] is set, or the null value text if [s] is blank.
     */
    fun setTextOrNull(tv: TextView, s: String?, isHtml: Boolean) {
        // getString needs the fragment to be attached to a context, so call this only while the
        // dialog is added.
        val nullValue = getString(R.string.null_value)
        // Null, empty and whitespace-only values such as "  " all show the placeholder text.
        if (s.isNullOrBlank()) {
            tv.text = nullValue
            return
        }
        // With isHtml set, "<b>A</b>" shows a bold A; otherwise the tags appear exactly as typed.
        tv.text = if (isHtml) Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT) else s
    }
}
