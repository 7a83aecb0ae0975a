package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.miberen.germany.R
import com.miberen.mapapp.TripMasterActivity
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment

object TripMasterHelper {

    /**
     * Opens the field chooser for the cell showing [usedField]. The chosen field comes back to the
     * activity's onResultReceived with [requestCode] and the extra "used_field". With [skipShown]
     * the fields already shown in the grid are left out.
     */
    @JvmStatic
    fun editValue(activity: TripMasterActivity, controller: TripMasterController, usedField: Int, requestCode: Int, skipShown: Boolean) {
        val shown = synchronized(controller.viewIds) { HashSet(controller.viewIds.values) }
        val groups = ExpandableListViewDialogFragment.Groups()
        val labels = LinkedHashMap<Int, Pair<ArrayList<String>, ArrayList<Parcelable>>>()
        for (field in TripDataUtil.FIELDS.values) {
            if (skipShown && shown.contains(field.id)) continue
            val group = labels.getOrPut(field.groupRes) { Pair(ArrayList(), ArrayList()) }
            group.first.add(activity.getString(field.labelRes))
            group.second.add(ExpandableListViewDialogFragment.RetValueInt(field.id))
        }
        for ((groupRes, group) in labels) {
            groups.putGroup(group.first, group.second, activity.getString(groupRes))
        }
        val dlg = ExpandableListViewDialogFragment()
        val args = Bundle()
        args.putParcelable("groups", groups)
        args.putInt("action", requestCode)
        args.putString("title", activity.getString(R.string.replace_with))
        args.putParcelable("returnData", Intent().putExtra("used_field", usedField))
        dlg.arguments = args
        DialogUtils.showDialog(activity, dlg, "dialog")
    }
}
