package unnamed;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.miberen.germany.R;

import java.util.HashSet;
import java.util.List;

/**
 * Answer of ServiceMetadata's in-app purchase query. The owned purchases go into the set, which
 * ServiceMetadata.queryPurchases then checks (signature, index, consume). A failed query falls
 * back to the recently verified purchases and reports the error, as a failed setup does.
 */
public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final HashSet purchases;
    public final ServiceMetadata metadata;
    public final CacheRepository repository;

    public PurchasesResponseHandler(HashSet purchases, ServiceMetadata metadata, CacheRepository repository) {
        this.purchases = purchases;
        this.metadata = metadata;
        this.repository = repository;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchases.addAll(list);
            metadata.queryPurchases(purchases, repository);
            return;
        }
        metadata.collectRecent();
        // The same repository the check would answer: the caller's, else the helper's own.
        CacheRepository target = repository != null ? repository : (CacheRepository) metadata.listenerOrAbstract;
        target.onResult(new DelegateHolder(18, ResultStatus.ERROR, ((Application) metadata.appOrTitle).getString(R.string.error_occurred)));
    }
}
