package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The products whose purchase last passed the signature check, each with the time of that check
 * (ms). BackgroundJob (label 9) refills it after every check; ServiceMetadata.collectRecent counts
 * the entries at most 360 days old as owned while the store can't be reached. Kept in the app's
 * private preferences; one instance per process.
 */
public final class PurchaseCache {
    public static final SingletonHolder<PurchaseCache, Context> holder = new SingletonHolder<>();

    static {
        holder.creator = PurchaseCache::new;
    }

    /**
     * Product id to check time. Callers lock the map itself while they walk or refill it.
     */
    public final Map<String, Long> purchaseTimes = Collections.synchronizedMap(new HashMap<>());
    private final SharedPreferences prefs;

    public PurchaseCache(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("purchase_cache", 0);
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                this.purchaseTimes.put(entry.getKey(), (Long) entry.getValue());
            }
        }
    }

    /**
     * Replaces the stored entries with the current ones.
     */
    public void save() {
        SharedPreferences.Editor editor = this.prefs.edit().clear();
        synchronized (this.purchaseTimes) {
            for (Map.Entry<String, Long> entry : this.purchaseTimes.entrySet()) {
                editor.putLong(entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
    }
}
