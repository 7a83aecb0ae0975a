/*
 * Shows one wizard page describing a WMS service. loadPreview copies service metadata from the
 * activity-scoped LayerViewModel into text views and checks whether the layer has any projection
 * codes. If none are found, it shows a warning, sets noSupportedProjection and asks the parent
 * WizardFragment to refresh its navigation, which then finds isNextEnabled false and actionLabel
 * set to cancel. applyPage passes the outcome to the callback, and on success also saves the view
 * model's URL under lastSucCapsUrl in the activity's private preferences.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R

class WmsLayerDescriptionFragment : BaseTileMapFragment() {

    private val viewModel: LayerViewModel by activityViewModels()

    private lateinit var tvServiceName: TextView
    private lateinit var tvServiceTitle: TextView
    private lateinit var tvServiceAbstract: TextView
    private lateinit var tvServiceConstraints: TextView
    private lateinit var tvServiceFees: TextView
    private lateinit var tvServiceContact: TextView
    private lateinit var tvNoSupportedProjection: TextView

    /**
     * Read when the wizard updates navigation. After a layer with no projection codes, the button
     * shows cancel instead of next.
     */
    override val actionLabel: Int
        get() = if (noSupportedProjection) android.R.string.cancel else R.string.next

    /**
     * Only this class sets it, and only to true in loadPreview, so once flagged the page stays in
     * cancel mode for the fragment's lifetime.
     */
    private var noSupportedProjection = false

    override val isNextEnabled: Boolean
        get() = !noSupportedProjection

    override fun applyPage(callback: LayerCallback) {
        // No projection: a three-flag result is sent and nothing is saved.
        val o = if (noSupportedProjection) ResultState(
            false,
            false,
            true
        ) else {
            // Every step is null-safe, so without an activity the URL is not saved, but the
            // single-flag result is still sent.
            activity?.getPreferences(Context.MODE_PRIVATE)?.edit()
                ?.putString("lastSucCapsUrl", viewModel.url)
                ?.apply()
            ResultState(true)
        }

        callback(o)
    }

    override fun loadPreview() {
        // Nothing is checked or shown while config is null.
        viewModel.config?.let { state ->
            val validProjectionsAvailable = viewModel.config?.layerHolder?.collectCodes()?.isNotEmpty() == true
            // A null layer holder and an empty code collection both count as having no supported
            // projection.
            if (!validProjectionsAvailable) {
                tvNoSupportedProjection.visibility = View.VISIBLE
                // The flag is set before updateNavigation so the wizard reads the new
                // isNextEnabled and actionLabel. The cast throws if the parent is not a
                // WizardFragment.
                noSupportedProjection = true
                (parentFragment as WizardFragment<*>).updateNavigation(this)
            }

            // Placeholder shown for each metadata field that is null.
            val nv = getString(R.string.null_value)

            state.metadata.let { srvcMeta ->
                tvServiceName.setTextOrDefault(srvcMeta.name, nv)
                tvServiceTitle.setTextOrDefault(srvcMeta.title, nv)
                tvServiceAbstract.setTextOrDefault(srvcMeta.abstract, nv)
                tvServiceConstraints.setTextOrDefault(srvcMeta.constraints, nv)
                tvServiceFees.setTextOrDefault(srvcMeta.fees, nv)
                tvServiceContact.setTextOrDefault(srvcMeta.contactMail, nv)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.frag_add_wms_layer_descrption, container, false)

        // The !! lookups make a layout without any of these ids fail when the view is created.
        // loadPreview relies on these fields being set first.
        tvServiceName = v.findViewById(R.id.tv_service_name)!!
        tvServiceTitle = v.findViewById(R.id.tv_service_title)!!
        tvServiceAbstract = v.findViewById(R.id.tv_service_abstract)!!
        tvServiceConstraints = v.findViewById(R.id.tv_service_constraints)!!
        tvServiceFees = v.findViewById(R.id.tv_service_fees)!!
        tvServiceContact = v.findViewById(R.id.tv_service_contact_mail)!!
        tvNoSupportedProjection = v.findViewById(R.id.tvNoSupportedPorjection)!!

        resources.getDimension(R.dimen.sp14)

        return v
    }
}

/**
 * A null value falls back to the given default; any non-null string is shown as given.
 */
private fun TextView.setTextOrDefault(value: String?, default: String) {
    text = value ?: default
}
