package unnamed;

/**
 * A lock taken and released by its holder (MultiRoleHolder over a ReentrantLock).
 */
public interface LockHandle {
    void lock();

    void unlock();
}
