package unnamed

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Checks that the billing repository has connected and read the owned products; the details name
 * the owned product, if any.
 */
class BillingCheck(ctx: Context, label: CheckLabel) : ValidationCheck(ctx, label) {

    override fun internalRunCheck(ctx: FragmentActivity, file: File): CheckResult {
        val repository = AppServices.getInstance(ctx.applicationContext as Application)
        repository.sku?.let { detailsMsg = CheckLabel(it) }
        return resultFromBoolean(repository.state == ResultStatus.OK)
    }
}
