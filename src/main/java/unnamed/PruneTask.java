/*
 * Background task whose runOnce body is chosen by a kind code. Kind 0 trims a disk cache and may
 * rebuild it, kind 1 pings a connection session, kind 2 evicts the longest-idle pooled connection,
 * and other kinds just invoke a ComposeNodeFactory. Only the pool case returns anything other than
 * -1: a delay in nanoseconds or 0. The two constructors differ only in argument order.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PruneTask extends Task2 {
    public final int kind;
    public final Object target;

    public PruneTask(Object target, String name, int i) {
        super(name, true);
        this.kind = i;
        this.target = target;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0:
                DiskCache cache = (DiskCache) this.target;
                // All cache work runs under the cache's monitor; a cache that is not ready, or is
                // already closed, is left untouched.
                synchronized (cache) {
                    if (cache.ready) {
                        if (cache.closed) {
                            return -1L;
                        }
                        try {
                            cache.trim();
                        } catch (IOException unused) {
                            cache.trimFailed = true;
                        }
                        try {
                            if (cache.needsRebuild()) {
                                cache.rebuild();
                                // pendingOps is reset only after rebuild returns without an
                                // exception.
                                cache.pendingOps = 0;
                            }
                        } catch (IOException unused2) {
                            // After a failed rebuild, the writer is replaced with a BufferedOutput
                            // over a new DiscardingSink.
                            cache.rebuildFailed = true;
                            DiscardingSink sink = new DiscardingSink();
                            cache.writer = new BufferedOutput(sink);
                        }
                    }
                    return -1L;
                }

            case 1:
                ConnectionSession session = (ConnectionSession) this.target;
                try {
                    session.frameWriter.ping(2, 0, false);
                } catch (IOException e) {
                    // An IOException from the ping is not propagated; it fails the whole
                    // connection, with 2 for both codes.
                    session.failConnection(2, 2, e);
                }
                return -1L;

            case 2:
                ConnectionPool pool = (ConnectionPool) this.target;
                long nanoTime = System.nanoTime();
                PooledConnection victimConnection = null;
                // Starting at Long.MIN_VALUE makes the first idle connection found the candidate.
                long longestIdleDurationNs = Long.MIN_VALUE;
                int idleCount = 0;
                int inUseCount = 0;
                for (PooledConnection connection : (ConcurrentLinkedQueue<PooledConnection>) pool.connections) {
                    synchronized (connection) {
                        // Counting happens under each connection's lock. A connection with no
                        // active calls counts as idle, with an idle time of nanoTime minus
                        // idleAtNs.
                        if (pool.activeCallCount(connection, nanoTime) <= 0) {
                            idleCount++;
                            long idleDurationNs = nanoTime - connection.idleAtNs;
                            if (idleDurationNs > longestIdleDurationNs) {
                                victimConnection = connection;
                                longestIdleDurationNs = idleDurationNs;
                            }
                        } else {
                            inUseCount++;
                        }
                    }
                }

                long keepAliveNs = pool.keepAliveNs;
                // Nothing is evicted while the longest idle time is under keepAliveNs and at most
                // five connections are idle. E.g. keepAliveNs 5,000,000 with a 2,000,000 longest
                // idle time returns 3,000,000, the time until that connection reaches the limit.
                // Only busy connections return keepAliveNs, and an empty pool returns -1.
                if (longestIdleDurationNs < keepAliveNs && idleCount <= 5) {
                    if (idleCount > 0) {
                        return keepAliveNs - longestIdleDurationNs;
                    }
                    if (inUseCount > 0) {
                        return keepAliveNs;
                    }
                    return -1L;
                }
                // evict the connection that has been idle the longest
                synchronized (victimConnection) {
                    // Rechecks under the victim's lock: if idleAtNs changed since the scan, so
                    // that idleAtNs plus the duration no longer equals nanoTime, or calls were
                    // added, it returns 0 without evicting.
                    if (victimConnection.idleAtNs + longestIdleDurationNs != nanoTime || !victimConnection.calls.isEmpty()) {
                        return 0L;
                    }
                    // noNewExchanges is set and the connection removed from the pool before its
                    // lock is released.
                    victimConnection.noNewExchanges = true;
                    pool.connections.remove(victimConnection);
                }
                Socket socket = victimConnection.socket;
                // The socket is closed after the lock is released.
                IoUtils.closeQuietly(socket);
                // When the last connection is gone, the pool's cleanup task is cancelled.
                if (pool.connections.isEmpty()) {
                    pool.cleanupTask.cancel();
                }
                return 0L;
            default:
                ((ComposeNodeFactory) this.target).invoke();
                return -1L;
        }
    }

    public PruneTask(String name, Object target, int i) {
        super(name, true);
        this.kind = i;
        this.target = target;
    }
}
