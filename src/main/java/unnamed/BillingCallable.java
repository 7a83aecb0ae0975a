/*
 * Runs one billing-service request as a Callable and returns a result Bundle in place of thrown
 * exceptions. call() reads the client's shared service reference under its lock. If the reference
 * is set, the request goes to the service with the API version, the app's package name, type, sku
 * and extras. Otherwise, or when the call fails, a result bundle that describes the failure is
 * built instead.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzap;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjd;

import java.util.concurrent.Callable;

public final class BillingCallable implements Callable {
    public final Bundle extras;
    public final int apiVersion;
    public final ExecutorClient service;
    public final String sku;
    public final String type;

    public BillingCallable(ExecutorClient executorClient, int i, String str, String str2, BillingFlowParams billingFlowParams, Bundle bundle) {
        this.service = executorClient;
        this.apiVersion = i;
        this.type = str;
        this.sku = str2;
        this.extras = bundle;
    }

    @Override
    public final Object call() {
        Bundle bundle;
        ExecutorClient executorClient = this.service;
        int i = this.apiVersion;
        String str = this.type;
        String str2 = this.sku;
        Bundle bundle2 = this.extras;
        try {
            zzap zzapVar;
            // The reference is copied under the lock and used outside it, so a concurrent reset of
            // billingService cannot change it partway through the call.
            synchronized (executorClient.lock) {
                zzapVar = executorClient.billingService;
            }
            // A null service means the connection was reset, so the request is reported as
            // disconnected without any call being made.
            if (zzapVar == null) {
                bundle = zzc.zzd(Defaults.DISCONNECTED_RESULT, zzjd.SERVICE_RESET_TO_NULL);
            } else {
                bundle = zzapVar.zzg(i, executorClient.context.getPackageName(), str, str2, null, bundle2);
            }
            return bundle;
        } catch (DeadObjectException e) {
            // A dead binder is reported as a disconnected result, while every other Exception
            // below maps to the generic error result.
            return zzc.zze(Defaults.DISCONNECTED_RESULT, zzjd.LAUNCH_BILLING_FLOW_EXCEPTION, BillingErrors.describe(e));
        } catch (Exception e2) {
            return zzc.zze(Defaults.ERROR_RESULT, zzjd.LAUNCH_BILLING_FLOW_EXCEPTION, BillingErrors.describe(e2));
        }
    }
}
