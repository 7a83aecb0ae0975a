package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches a text field of a wizard page (kind 1: the page's address field) and tells the page after
 * each edit, so the wizard refreshes its buttons.
 */
class ChangeWatcher(private val page: BaseTileMapFragment, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        page.onInputChanged(null)
    }
}
