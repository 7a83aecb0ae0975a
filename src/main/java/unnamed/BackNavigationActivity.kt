package unnamed

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the layer wizards: back goes to onBackNavigation, which closes the activity unless a
 * wizard steps back a page instead.
 */
abstract class BackNavigationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackNavigation()
            }
        })
    }

    open fun onBackNavigation() {
        finish()
    }

    /**
     * A pick in one of the wizard's lists, told by the list's adapter tag and the item index.
     */
    open fun onItemSelected(adapterTag: Int, idx: Int) {
    }
}
