package unnamed

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Shows and removes dialog fragments; getAppSpecifics is [ServiceLocator]'s lookup.
 */
object FragmentUtils {

    @JvmStatic
    fun getAppSpecifics(context: Context): MapLayerDbHelper = ServiceLocator.getAppSpecifics(context)

    /**
     * Replaces any fragment shown under the same tag. Does nothing without an activity.
     */
    @JvmStatic
    fun showDialog(activity: FragmentActivity?, dialog: DialogFragment, tag: String) {
        val fm = activity?.supportFragmentManager ?: return
        val ft = fm.beginTransaction()
        fm.findFragmentByTag(tag)?.let { ft.remove(it) }
        ft.add(dialog, tag)
        ft.commitAllowingStateLoss()
    }

    @JvmStatic
    fun showDialog(fragment: Fragment, dialog: DialogFragment) {
        showDialog(fragment.activity, dialog, "dialog")
    }

    @JvmStatic
    fun remove(fm: FragmentManager, fragment: Fragment) {
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
