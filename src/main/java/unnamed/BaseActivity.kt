package unnamed

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Answer of a dialog shown by this activity, keyed by the dialog's action.
     */
    open fun onDialogResult(action: Int, data: Intent?) {}

    /**
     * Set while the screen holds changes that are not saved yet.
     */
    private var dirty = false

    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    /**
     * Stores the screen's changes.
     */
    open fun save() {}
}
