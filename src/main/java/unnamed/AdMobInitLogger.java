/*
 * Logs one debug line under the "Admob" tag for every adapter in the status map handed over when
 * Mobile Ads initialization completes, giving each adapter's name, description and latency.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class AdMobInitLogger implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        Iterator<String> iterator = statusMap.keySet().iterator();
        while (iterator.hasNext()) {
            String adapterName = iterator.next();
            AdapterStatus status = statusMap.get(adapterName);
            // %d prints the latency as a whole number, so a latency of 250 appears as "Latency:
            // 250".
            String format = String.format("Adapter name: %s, Description: %s, Latency: %d", Arrays.copyOf(new Object[]{adapterName, status.getDescription(), status.getLatency()}, 3));
            Log.d("Admob", format);
        }
    }
}
