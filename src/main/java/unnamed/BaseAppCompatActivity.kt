package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the layer wizards: the host stores the layer its pages have configured.
 */
abstract class BaseAppCompatActivity : AppCompatActivity() {
    abstract fun saveLayer()
}
