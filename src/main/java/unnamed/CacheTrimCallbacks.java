/*
 * Handles Android memory-trim and configuration callbacks for a handle that holds a Settings
 * object through a WeakReference. Each callback locks the handle first. If the Settings has been
 * garbage-collected, the handle is disposed. Otherwise onTrimMemory picks an action by trim level:
 * it empties the caches, notifies the handle's listener, or halves the primary cache. Cache work
 * runs under the cache's own lock, nested inside the handle lock.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public final class CacheTrimCallbacks implements ComponentCallbacks2 {
    public final ServiceBindingHandle owner;

    public CacheTrimCallbacks(ServiceBindingHandle serviceBindingHandle) {
        this.owner = serviceBindingHandle;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        ServiceBindingHandle serviceBindingHandle = this.owner;
        synchronized (serviceBindingHandle) {
            // A configuration change is used only to notice a collected referent; while the
            // Settings is alive nothing happens.
            if (((WeakReference) serviceBindingHandle.reference).get() == null) {
                serviceBindingHandle.dispose();
            }
        }
    }

    @Override
    public void onLowMemory() {
        // Low memory is handled as level 80, the highest trim level, so it takes the
        // clear-everything path.
        onTrimMemory(80);
    }

    @Override
    public void onTrimMemory(int i) {
        ServiceBindingHandle serviceBindingHandle = this.owner;
        synchronized (serviceBindingHandle) {
            Settings setting = (Settings) ((WeakReference) serviceBindingHandle.reference).get();
            if (setting != null) {
                SettingsOptions settings = setting.options;
                // Levels 40 and above (40, 60, 80) empty both caches. Level 20 tells the listener
                // the options' target. Levels 10 to 19 halve the primary cache. Lower levels, such
                // as 5, do nothing.
                if (i >= 40) {
                    SettingsCache spCache = setting.cache();
                    if (spCache != null) {
                        synchronized (spCache.lock) {
                            ((SizedCache) spCache.primary.cache).trimToSize(-1L);
                            // The secondary map is emptied and its operation counter reset to
                            // zero, together with the primary trim, under a single hold of the
                            // lock.
                            WeakEntries secondary = spCache.secondary;
                            secondary.operations = 0;
                            ((LinkedHashMap) secondary.entries).clear();
                        }
                    }
                } else if (i >= 20) {
                    ((TrimListener) serviceBindingHandle.listener).onTrim(settings.target);
                } else if (i >= 10) {
                    SettingsCache spCache2 = setting.cache();
                    if (spCache2 != null) {
                        long jB;
                        synchronized (spCache2.lock) {
                            jB = ((SizedCache) spCache2.primary.cache).maxSize();
                        }
                        // Integer division rounds down: a max size of 101 gives a trim target of
                        // 50.
                        long half = jB / 2L;
                        synchronized (spCache2.lock) {
                            ((SizedCache) spCache2.primary.cache).trimToSize(half);
                        }
                    }
                }
            } else {
                // The Settings was collected, so there is nothing to trim and the handle is
                // released instead.
                serviceBindingHandle.dispose();
            }
        }
    }
}
