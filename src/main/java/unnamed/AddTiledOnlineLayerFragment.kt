/*
 * Collects the name, local cache name, terms-of-use agreement and bounding box for a tiled online
 * map layer whose settings live in an activity-scoped TileSourceViewModel, and adds the layer to
 * the layer database once the model reports it is ready. onCreateView binds the layout to that
 * model, keeps the views that applyPage validates, and listens for the bounding box returned by a
 * map dialog. applyPage checks the fields in a fixed order and reports failure through the
 * callback at the first problem. Only when every check passes does it build the cache info, store
 * the layer, set BaseMapActivity.lastLayerInfo and report success.
 */
package unnamed

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import com.miberen.germany.R
import com.miberen.mapapp.TileMapActivity.LayerAddedOrUpdatedInfo
import com.miberen.mapapp.manager.ILayerManager.LayerId
import com.miberen.mapapp.model.BBox84
import unnamed.CustomTileCacheInfo
import java.io.File
import java.util.UUID

class AddTiledOnlineLayerFragment : BaseTileMapFragment() {

    private val viewModel by activityViewModels<TileSourceViewModel>()

    private lateinit var etLayerName: EditText
    private lateinit var etCacheName: EditText

    private lateinit var tvBbox: TextView

    private lateinit var cbTermsOfUse: CheckBox

    override val actionLabel: Int
        // The same readiness check decides whether applyPage adds the layer.
        get() = if (viewModel.isReady()) R.string.add_map else R.string.next

    /**
     * Each failed check marks the offending view and reports ResultState(false, 6) before
     * returning, so a later check runs only after all earlier ones have passed.
     */
    override fun applyPage(callback: LayerCallback) {
        if (showErrorIfEmpty(etLayerName, getString(R.string.err_field_must_not_be_empty))) {
            callback.invoke(ResultState(false, 6))
            return
        }

        // A cache name is required only for cachable layers, and the folder named by
        // viewModel.localCacheName under the cache root must not exist yet; an existing folder
        // blocks the page and shows its full path as the error.
        if (viewModel.cachable) {
            if (showErrorIfEmpty(etCacheName, getString(R.string.err_field_must_not_be_empty))) {
                callback.invoke(ResultState(false, 6))
                return
            }
            val ctx = requireContext()
            val test = File(AdsState.getCacheRootDir(ctx), viewModel.localCacheName)
            if (test.exists()) {
                etCacheName.error = getString(R.string.O_already_existing, test.absolutePath)
                callback.invoke(ResultState(false, 6))
                return
            }
        }

        // With autoZoom on, the page stops until useBing is true, putting an error on the
        // terms-of-use checkbox and focusing it; the error is cleared once this check passes.
        if (viewModel.autoZoom) {
            if (!viewModel.useBing) {
                cbTermsOfUse.error = getString(R.string.please_agree_to_terms)
                cbTermsOfUse.requestFocus()
                callback.invoke(ResultState(false, 6))
                return
            }
            cbTermsOfUse.error = null
        }

        // When the model is not ready, nothing is added and the callback is not invoked.
        if (viewModel.isReady()) {
            context?.let {
                Analytics.logUsage(it, viewModel.baseUrl, "ts")
            }

            val ctx = requireContext()

            // The tiling scheme and image extension are taken from the model's lists at the
            // selected indices. If the first value of the returned pair is null, if
            // addTileCacheLayer returns null, or if adding throws (the message is shown as a
            // toast), applyPage returns before the success callback.
            if (viewModel.isReady()) {
                (viewModel.createTileCacheInfo(
                    ctx, viewModel.name, viewModel.localCacheName, viewModel.baseUrl, viewModel.urlSuffix,
                    viewModel.tilingSchemes[viewModel.tilingSchemeIndex],
                    viewModel.imgExtensions[viewModel.imgExtensionIndex], viewModel.zoomMin, viewModel.zoomMax,
                    viewModel.cachable, viewModel.overlay
                ).first as CustomTileCacheInfo?)?.apply {
                    try {
                        ServiceLocator.getAppSpecifics(ctx)
                        val mldh = LayerDatabase.getInstance(ctx) as LayerDatabase
                        val layerInfo =
                            mldh.addTileCacheLayer(ctx, this, viewModel.cachable, viewModel.overlay) ?: return
                        val layerInfoText = ctx.getString(R.string.layer_0_added_switch_to_it, layerInfo.label)
                        // lastLayerInfo carries the new layer's id and, when the database returned
                        // one, its UUID parsed from string form, together with a title and a
                        // message that names the layer's label.
                        BaseMapActivity.lastLayerInfo = LayerAddedOrUpdatedInfo(
                            LayerId(layerInfo.id, layerInfo.uuid?.let { UUID.fromString(it) }),
                            layerInfo.overlay,
                            ctx.getString(R.string.new_layer),
                            layerInfoText,
                            null
                        )
                        Toast.makeText(ctx, R.string.changes_saved, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        Toast.makeText(ctx, e.localizedMessage, Toast.LENGTH_SHORT).show()
                        return
                    }
                } ?: return

                // Reached only after the layer has been added and the toast shown.
                callback.invoke(ResultState(true, 2))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragAddTiledOnlineLayerNameBinding.inflate(inflater, container, false)

        val view = binding.root
        binding.viewModel = viewModel

        etLayerName = view.findViewById(R.id.et_layer_name)
        etCacheName = view.findViewById(R.id.et_local_cache)
        tvBbox = view.findViewById(R.id.tv_bbox)
        tvBbox.setOnClickListener { onBboxClicked() }

        // LinkMovementMethod makes links in the checkbox text clickable.
        cbTermsOfUse = view.findViewById<CheckBox>(R.id.cb_service_license_agreement_read).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }

        // The listener uses the same key that onBboxClicked passes to the dialog as "reqKey", so
        // the dialog's result arrives in onBboxResult.
        setFragmentResultListener("reqBBox") { _, bundle ->
            onBboxResult(bundle)
        }

        return view
    }

    /**
     * Opens the map on which the user draws the layer's bounding box; the box comes back under
     * "reqBBox".
     */
    private fun onBboxClicked() {
        val bboxFragment = SpecifyBboxOnMapFragment()
        bboxFragment.arguments = Bundle().apply {
            putString("reqKey", "reqBBox")
        }
        DialogUtils.showDialogFrom(this, bboxFragment)
    }

    /**
     * Shows the chosen bounding box; a result without one leaves the text as it is.
     */
    private fun onBboxResult(bundle: Bundle) {
        val bbox = BundleCompat.getParcelable(bundle, "bbox", BBox84::class.java) ?: return
        tvBbox.text = bbox.toString()
    }

}
