package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Tells why the app needs the permission in argument "permission"; OK requests it again with the
 * request code in "reqCode".
 */
class PermissionRationaleDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val permission = requireArguments().getString("permission")!!
        val reqCode = requireArguments().getInt("reqCode")
        val msg = if (permission.contains("STORAGE")) R.string.permission_ext_storage_note else R.string.permission_location_note
        return AlertDialog.Builder(requireActivity())
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(permission), reqCode)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
