/*
 * Wizard screen with a suggestions action that fills a list-selection dialog with layers. On the
 * first tap, while the activity-scoped view model holds no layers, it checks connectivity, shows a
 * progress dialog and requests the list from the service. Later taps reuse the stored list
 * directly, since openSelectionDialog saves it into the view model. The action is visible only on
 * the first wizard page.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R

class SuggestionsFragment : WizardFragment<SuggestionsPageAdapter>() {

    /**
     * Scoped to the activity, so the loaded layers outlive this fragment and are shared with the
     * activity's other fragments.
     */
    private val viewModel: TileSourceViewModel by activityViewModels()

    override fun getWizardConfig(): LayerInfo2? = null

    override fun createPageAdapter(wizard: WizardFragment<*>): WizardPageAdapter {
        return SuggestionsPageAdapter(wizard)
    }

    fun openSelectionDialog(layers: ArrayList<SelectionItem>) {
        viewModel.layers = layers

        val dlg = ListSelectDialogFragment()
        val args = Bundle().apply {
            putInt("action", 1)
        }
        // Layers without a name are left out of the dialog's list.
        val arr = layers.map { it.name }.filterNotNull().toTypedArray()
        args.putStringArray("slct.arr", arr)
        dlg.arguments = args
        DialogUtils.showDialog(this, dlg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Two items share one id: an always-shown icon and an overflow entry. Both are toggled
        // together in onPrepareOptionsMenu and handled by the same branch of
        // onOptionsItemSelected.
        menu.add(Menu.NONE, ID_MENU_SUGGESTIONS, Menu.NONE, R.string.suggestions)
            .setIcon(R.drawable.ic_auto_awesome_24dp)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(Menu.NONE, ID_MENU_SUGGESTIONS, Menu.NONE, R.string.suggestions).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            if (menuItem.itemId == ID_MENU_SUGGESTIONS) {
                // Visible only while the pager is on page 0.
                menuItem.isVisible = viewPager.currentItem == 0
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ID_MENU_SUGGESTIONS -> {
                val items = viewModel.layers
                if (items == null) {
                    val ctx = context
                    if (ctx != null) {
                        // A network counts as online only if it uses Wi-Fi, cellular, Ethernet,
                        // VPN or LoWPAN. With no active network, caps is null and the user gets
                        // the no-network toast instead.
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
                        val online = caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                || caps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
                        if (online) {
                            val pgrDlg = ProgressDialogFragment()
                            pgrDlg.arguments = Bundle().apply {
                                putBoolean("prg_ind", true)
                                putString("msg", getString(R.string.op_in_progress))
                            }
                            try {
                                val transaction = childFragmentManager.beginTransaction()
                                // An earlier dialog under the same tag is removed first so that
                                // only one is attached. commitAllowingStateLoss lets the
                                // transaction go through even after state was saved.
                                val prev = childFragmentManager.findFragmentByTag("pgrFrag")
                                if (prev != null) {
                                    transaction.remove(prev)
                                }
                                transaction.add(pgrDlg, "pgrFrag").commitAllowingStateLoss()
                            } catch (e: Exception) {
                                // progress dialog could not be shown, the request is sent anyway
                            }

                            // Both handlers remove the progress dialog before reporting, so it is
                            // dismissed on success and on failure alike.
                            // The answer goes to JsonResponseHandler kind 0, which removes the
                            // progress dialog and opens the selection dialog.
                            Analytics.requestJson(
                                ctx,
                                Analytics.getServiceUrl(ctx, "ts_idx"),
                                JsonResponseHandler(0, this, ctx),
                                ErrorListener { e ->
                                    childFragmentManager.findFragmentByTag("pgrFrag")?.let {
                                        childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                                    }
                                    Toast.makeText(ctx, e, Toast.LENGTH_LONG).show()
                                }
                            )
                        } else {
                            Toast.makeText(
                                ctx,
                                R.string.no_network_connection,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                } else {
                    // The list cached from an earlier load is used, so no request is sent and no
                    // progress dialog appears.
                    openSelectionDialog(items as ArrayList<SelectionItem>)
                }
                // Returns true whether or not a request was made, so the tap counts as consumed.
                return true
            }
            3 -> {
                // Item 3 replaces the view model's base URL with a fixed string.
                viewModel.baseUrl = "Test, 123"
                return true
            }
            4 -> {
                val dlg = AlertDialogFragment()
                dlg.arguments = Bundle().apply {
                    // Item 4 shows the view model's toString text in an alert dialog.
                    putString("msg", viewModel.toString())
                }
                DialogUtils.showDialog(this, dlg)
                return true
            }
        }
        // All other ids go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ID_MENU_SUGGESTIONS = 1
    }

}
