package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment

/**
 * Asks for a name. Arguments: "title", "name.hint", "name.sug" (preset text), "itemIds" (handed
 * back), "action" (else the target request code) and "requestKey". The name goes back as a
 * fragment result when a request key is set, else to the target fragment or the activity that is
 * an [EnterNameDialogListener], else to the target fragment's onActivityResult ("name", "itemIds").
 */
class RenameDialog : DialogFragment() {

    private lateinit var etName: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val args = arguments ?: Bundle()
        etName = EditText(ctx)
        etName.id = android.R.id.edit
        etName.isSingleLine = true
        etName.hint = args.getString("name.hint")
        if (savedInstanceState == null) {
            args.getString("name.sug")?.let {
                etName.setText(it)
                etName.setSelection(it.length)
            }
        }
        val pad = (20 * ctx.resources.displayMetrics.density).toInt()
        val frame = FrameLayout(ctx)
        frame.setPadding(pad, pad / 2, pad, 0)
        frame.addView(etName)

        val builder = AlertDialog.Builder(ctx)
        args.getString("title")?.let { builder.setTitle(it) }
        builder.setView(frame)
        builder.setPositiveButton(android.R.string.ok) { _, _ -> submit() }
        builder.setNegativeButton(android.R.string.cancel, null)
        return builder.create()
    }

    @Suppress("DEPRECATION")
    private fun submit() {
        val args = arguments ?: Bundle()
        val name = etName.text.toString()
        val itemIds = args.getLongArray("itemIds")
        val action = if (args.containsKey("action")) args.getInt("action") else targetRequestCode

        val key = args.getString("requestKey")
        if (key != null) {
            val result = Bundle()
            result.putString("name", name)
            result.putLongArray("itemIds", itemIds)
            parentFragmentManager.setFragmentResult(key, result)
            return
        }

        val target = targetFragment
        val listener = target as? EnterNameDialogListener ?: activity as? EnterNameDialogListener
        if (listener != null) {
            listener.onDialogResult(if (target is EnterNameDialogListener) targetRequestCode else action, name, itemIds, args)
        } else if (target != null) {
            val data = Intent()
            data.putExtra("name", name)
            data.putExtra("itemIds", itemIds)
            target.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        }
    }
}
