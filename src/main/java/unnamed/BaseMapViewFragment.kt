/*
 * Abstract fragment base that holds a presenter and reads the mapview_id argument in onCreate.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class BaseMapViewFragment<T> : Fragment() {

    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CheckedTextAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getInt("mapview_id", 0)
    }
}
