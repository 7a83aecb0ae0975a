/*
 * A base activity that shows one preference fragment inside a shared layout, with an Up button
 * that closes the screen. The fragment is either built from an XML preference resource or passed
 * in ready-made through a subclass constructor.
 */
package unnamed

import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.annotation.XmlRes
import androidx.appcompat.app.AppCompatActivity
import com.miberen.germany.R

abstract class PrefsHostActivity : AppCompatActivity {

    val prefsFragment: BasePreferenceFragment

    constructor(@XmlRes prefsResId: Int) : super() {
        // The resource id travels as the prefs_res_id argument, for PrefsResFragment to read.
        prefsFragment = PrefsResFragment()
        prefsFragment.arguments = Bundle().apply { putInt("prefs_res_id", prefsResId) }
    }

    constructor(fragment: BasePreferenceFragment) : super() {
        prefsFragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val edgeToEdge = EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED
        // enableEdgeToEdge runs before super.onCreate, and insets are applied to the root view
        // once the layout is set.
        if (edgeToEdge) enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_with_fragment)
        if (edgeToEdge) EdgeToEdgeHelper.applyWindowInsets(findViewById<LinearLayout>(R.id.rootView))

        // After recreation, the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.rootView, prefsFragment, "pref_frag")
                commit()
            }
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Activity icon was clicked
        if (item.itemId == android.R.id.home) {
            // Up closes the activity rather than navigating to a parent.
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

}
