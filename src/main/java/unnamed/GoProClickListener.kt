package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import com.miberen.mapapp.GermanyMapAppSpecifics

/**
 * "Go pro" of the pro version dialog: opens the app's market page.
 */
class GoProClickListener(val dialog: ProVersionDialog, val activity: Activity, val args: Bundle?) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        val specifics = ServiceLocator.getAppSpecifics(activity)
        specifics.createLayerFactory(activity.application)?.openMarketPage(activity, (specifics as GermanyMapAppSpecifics).marketUri)
    }
}
