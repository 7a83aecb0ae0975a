package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R
import com.miberen.mapapp.AddLocalCacheLayerFragmentActivity

/**
 * Kind 0: a choice of the add-map dialog. A locked feature shows the pro-version dialog, as
 * ActionClickListener3 kind 0 does, and nothing is added. Otherwise an activity target is started; a
 * code target opens the document picker, whose result the activity gets with that code; no target
 * opens the local map screen. The dialog closes.
 */
class AddMapButtonClickListener(
    private val dialog: AddMapDialog,
    private val choice: MapChoice,
    private val activity: FragmentActivity,
    private val ctx: Context,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val repository = ServiceLocator.getAppSpecifics(ctx).createLayerFactory(activity.application)
        if (repository == null || !repository.isFeatureEnabled(ctx, choice.feature)) {
            val proDialog = ProVersionDialog()
            proDialog.arguments = Bundle().apply {
                putBoolean("piap", true)
                putInt("no", choice.feature)
                putString("msg", activity.getString(R.string.dlg_feature_not_available_in_free_version_msg))
            }
            DialogUtils.showDialogFragment(activity, proDialog, "dialog")
            dialog.dismiss()
            return
        }
        val target = choice.target
        val activityClass = target?.activityClass
        if (target == null) {
            activity.startActivity(Intent(ctx, AddLocalCacheLayerFragmentActivity::class.java))
        } else if (activityClass != null) {
            activity.startActivity(Intent(ctx, activityClass.java))
        } else {
            val i = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
            activity.startActivityForResult(i, target.code)
        }
        dialog.dismiss()
    }
}
