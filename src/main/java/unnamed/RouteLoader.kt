package unnamed

import android.content.Context
import android.os.Bundle
import androidx.loader.content.AsyncTaskLoader

/**
 * Loads the routes of the route list in the background: "wc" and "wa" give the selection and its
 * arguments, "ob" the order. Without arguments every route is loaded.
 */
class RouteLoader(context: Context, private val args: Bundle?) : AsyncTaskLoader<ArrayList<*>>(context) {

    override fun onStartLoading() {
        forceLoad()
    }

    override fun loadInBackground(): ArrayList<*> {
        return RouteDatabase.getInstance(context).queryRoutes(args?.getString("wc"), args?.getStringArray("wa"), args?.getString("ob"), null)
    }
}
