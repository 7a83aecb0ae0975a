package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A watcher of the pro unlock that CacheRepository keeps in its listeners: when a purchase
 * check gains the pro bit (0x100), unlocked is set and unlockedState gets true.
 */
public final class CacheEntry {
    public boolean unlocked;
    public final MutableLiveData<Boolean> unlockedState = new MutableLiveData<>(Boolean.FALSE);
}
