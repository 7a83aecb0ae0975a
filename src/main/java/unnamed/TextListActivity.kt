package unnamed

import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen listing text lines that ActionCoroutine2 kind 16 loads off the main thread.
 */
abstract class TextListActivity : AppCompatActivity() {
    abstract val listView: ListView

    abstract fun loadEntries(): List<String>
}
