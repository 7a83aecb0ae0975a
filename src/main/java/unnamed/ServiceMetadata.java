/*
 * Holds either an in-app billing session or a block of service metadata text, depending on which
 * constructor ran. In billing mode it builds a billing client with itself as purchase and
 * connection listener, connects at once and reconnects after a disconnect. A successful setup
 * queries owned in-app purchases. A failed setup falls back to recently cached products and
 * reports an error to the repository. Purchase updates start a background job, and indexPurchase
 * records each product in the owned set and in the product-to-purchase map.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.miberen.germany.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlin.collections.CollectionsKt;

/*
 * kind 0: billing helper, kind 1: service metadata.
 * The shared fields hold different values depending on the kind.
 */
public final class ServiceMetadata implements PurchasesUpdatedListener, BillingClientStateListener {
    public static final CoordFormat2 helper;
    public final Object billingClientOrKeywords;
    public Object cacheOrOnlineResource;
    /**
     * Decides how the shared fields must be cast: the billing methods assume 0, and the text form
     * in toString needs 1.
     */
    public final int kind;
    public Object listenerOrAbstract;
    public String name;
    public Object appOrTitle;
    public Serializable purchasedProductsOrFees;
    public Serializable purchasesOrContactMail;
    public Serializable skuDetailsOrAccessConstraints;

    public ServiceMetadata()
    {
        kind = 1;
        // Only the keyword list is created; the other fields stay null here, and toString needs
        // several of them set.
        billingClientOrKeywords = new ArrayList();
    }

    public ServiceMetadata(Application application, String s, CacheRepository cacherepository)
    {
        kind = 0;
        appOrTitle = application;
        name = s;
        listenerOrAbstract = cacherepository;
        cacheOrOnlineResource = (PurchaseCache) PurchaseCache.holder.getInstance(application.getApplicationContext());
        purchasedProductsOrFees = new HashSet();
        purchasesOrContactMail = new HashMap();
        int i = Constants.logLevel;
        Context applicationContext = application.getApplicationContext();
        BillingClient.Builder builder = BillingClient.newBuilder(applicationContext);
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        builder.setListener(this);
        // The client needs a context, a purchase listener and pending-purchase support; build()
        // throws if any of them is missing.
        BillingClient client = builder.build();
        billingClientOrKeywords = client;
        // Setup results arrive later on this object, through onBillingSetupFinished or
        // onBillingServiceDisconnected.
        connectClient();
        skuDetailsOrAccessConstraints = new HashMap();
    }

    /**
     * Records every product ID of the purchase in the owned set and maps it to the purchase. When
     * two purchases share a product, the later call replaces the map entry while the set keeps one
     * copy.
     */
    public static final void indexPurchase(ServiceMetadata servicemetadata, Purchase purchase)
    {
        for (Iterator iterator = purchase.getProducts().iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            ((HashSet) servicemetadata.purchasedProductsOrFees).add(s);
            ((HashMap) servicemetadata.purchasesOrContactMail).put(s, purchase);
        }

    }

    /**
     * Adds to the owned set each cached product whose recorded time is at most 31,104,000,000 ms
     * before now, and never removes any. For example, a time 100 days old gives a gap of
     * 8,640,000,000 ms and is kept. The cache and its entry set are both held as locks during the
     * scan.
     */
    public final void collectRecent()
    {
        PurchaseCache cache = (PurchaseCache) cacheOrOnlineResource;
        HashSet recent;
        synchronized (cache)
        {
            recent = new HashSet();
            Set entries = cache.purchaseTimes.entrySet();
            synchronized (entries)
            {
                long l = System.currentTimeMillis();
                for (Iterator iterator = cache.purchaseTimes.entrySet().iterator(); iterator.hasNext();)
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    // keep products seen within the last 360 days
                    if (l - ((Number)entry.getValue()).longValue() <= 31104000000L)
                    {
                        recent.add(entry.getKey());
                    }
                }
            }
        }
        if (!recent.isEmpty())
        {
            ((HashSet) purchasedProductsOrFees).addAll(recent);
        }
    }

    public final void connectClient()
    {
        int i = Constants.logLevel;
        BillingClient client = (BillingClient) billingClientOrKeywords;
        // Starting only when the client is not ready keeps a connected client from being
        // restarted.
        if (!client.isReady())
        {
            client.startConnection(this);
        }
    }

    public final void onBillingServiceDisconnected()
    {
        int i = Constants.logLevel;
        connectClient();
    }

    public final void onBillingSetupFinished(BillingResult billingresult)
    {
        CacheRepository cacherepository = (CacheRepository) listenerOrAbstract;
        int i = billingresult.getResponseCode();
        // Response 0 queries owned purchases for the repository. Any other code first restores
        // recent products from the cache, then reports an ERROR result: code 3 carries a fixed
        // 'Billing unavailable' text, and every other code carries the app's localized error
        // string.
        if (i != 0)
        {
            ResultStatus errorKind = ResultStatus.ERROR;
            if (i != 3)
            {
                i = Constants.logLevel;
                collectRecent();
                cacherepository.onResult(new DelegateHolder(18, errorKind, ((Application) appOrTitle).getString(R.string.error_occurred)));
                return;
            }
            i = Constants.logLevel;
            collectRecent();
            cacherepository.onResult(new DelegateHolder(18, errorKind, "Billing unavailable"));
            return;
        } else
        {
            i = Constants.logLevel;
            queryInAppPurchases(cacherepository);
            return;
        }
    }

    public final void onPurchasesUpdated(BillingResult billingresult, List list)
    {
        int i = billingresult.getResponseCode();
        // Code -1, service disconnected in the billing library, reconnects. Code 0 with a non-null
        // list hands the purchases to the background job with no repository, and code 7, item
        // already owned, re-queries owned in-app purchases. Any other code, or 0 with a null list,
        // changes nothing.
        if (i != -1)
        {
            if (i != 0)
            {
                if (i != 7)
                {
                    i = Constants.logLevel;
                } else
                {
                    i = Constants.logLevel;
                    queryInAppPurchases(null);
                }
            } else
            if (list != null)
            {
                queryPurchases(CollectionsKt.toSet(list), null);
                return;
            }
        } else
        {
            connectClient();
        }
    }

    public final Job queryPurchases(Set set, CacheRepository cacherepository)
    {
        // Each call makes a fresh root Job and scope on the Default dispatcher, so the job is not
        // tied to any lifecycle; the returned Job is the only handle for cancelling or joining it.
        CompletableJob rootJob = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(rootJob.plus(Dispatchers.getDefault())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJob(this, set, cacherepository, null, 10));
    }

    /**
     * Queries owned in-app purchases. When the query cannot run, the client still calls the
     * handler, with its failure result.
     */
    public final void queryInAppPurchases(CacheRepository cacherepository)
    {
        int i = Constants.logLevel;
        HashSet hashset = new HashSet();
        BillingClient executorclient = (BillingClient)billingClientOrKeywords;
        // The handler gets a new empty set, this object and the repository, which is null when
        // called from onPurchasesUpdated.
        PurchasesResponseHandler handler = new PurchasesResponseHandler(hashset, this, cacherepository);
        executorclient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), handler);
    }

    public final String toString()
    {
        if (kind != 1)
        {
            return super.toString();
        }
        // Builds one tab-separated line per field, each ending in a newline. The keyword line
        // appears only for a non-empty list, with each keyword followed by a space, but its
        // newline is written either way.
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append((new StringBuilder()).append("Name:\t").append(name).toString());
        stringbuilder.append("\n");
        stringbuilder.append((new StringBuilder()).append("Title:\t").append((String) appOrTitle).toString());
        stringbuilder.append("\n");
        stringbuilder.append((new StringBuilder()).append("Abstract:\t").append((String) listenerOrAbstract).toString());
        stringbuilder.append("\n");
        ArrayList keywords = (ArrayList) billingClientOrKeywords;
        if (!keywords.isEmpty())
        {
            stringbuilder.append("Keywords:\t");
            for (Iterator iterator = keywords.iterator(); iterator.hasNext();)
            {
                String s = (String)iterator.next();
                stringbuilder.append(s.concat(" "));
            }

        }
        stringbuilder.append("\n");
        // String.concat throws NullPointerException on null, so online resource, fees, contact
        // mail and access constraints must hold Strings; name, title and abstract print null
        // instead.
        stringbuilder.append("OnlineResource:\t".concat((String) cacheOrOnlineResource));
        stringbuilder.append("\n");
        stringbuilder.append("Fees:\t".concat((String) purchasedProductsOrFees));
        stringbuilder.append("\n");
        stringbuilder.append("ContactMail:\t".concat((String) purchasesOrContactMail));
        stringbuilder.append("\n");
        stringbuilder.append("AccessContstraints:\t".concat((String) skuDetailsOrAccessConstraints));
        stringbuilder.append("\n");
        return stringbuilder.toString();
    }

    public static volatile ServiceMetadata instance = null;

    static 
    {
        helper = new CoordFormat2(29);
    }
}
