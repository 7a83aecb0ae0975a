package unnamed;

/**
 * The code of {@link ServiceBindingHandle} that the build's ServiceBindingHandle no longer has,
 * moved here unchanged from the first commit's ServiceBindingHandle: R8 merged library classes
 * with it under one name, and the build keeps only its app branches. It holds four constructors
 * and the methods close, handleFailure, openStream, dispose, trackFailure and rethrowUnchecked.
 * Each block keeps its first-commit lines and order; the comment before it names the first-commit
 * line and the members it stood in. Nothing of the app builds them, so this file stays out of the
 * build.
 */
final class ServiceBindingHandleLibraryKinds {

    // ServiceBindingHandle line 24, in: public final class ServiceBindingHandle
    public ServiceBindingHandle(BitmapCache config) {
        ClientSpec client = (ClientSpec) config.spec;
        String name = client.name;
        this.reference = config.source;
        this.listener = config.entries;
        this.callback = config.label;
        this.context = config.extraEntries;
        closed = client.enabled;
    }

    public ServiceBindingHandle(Settings settings) {
        super();
        this.reference = new WeakReference<>(settings);
        this.listener = new SettingsObserver(this, settings);
        this.callback = new ComponentCallbacksAdapter(this);
    }

    public ServiceBindingHandle(ExchangeCall l, FailureTracker respCallback, StreamCodec req) {
        super();
        respCallback.getClass();
        this.reference = l;
        this.listener = respCallback;
        this.callback = req;
        this.context = req.getConnection();
    }

    // ServiceBindingHandle line 59, in: public final class ServiceBindingHandle
    public ServiceBindingHandle(ResponseCache l, final CacheEditor cacheEditor) {
        super();
        this.context = l;
        this.reference = cacheEditor;
        this.listener = cacheEditor.newOutputStream(1);
        // The sink wraps the editor's stream, so close() can close that sink and abort the same
        // editor.
        this.callback = new CacheBodySink(l, this, (DataSink) this.listener);
    }

    public void close() {
        ResponseCache l = (ResponseCache) this.context;
        // Checking and setting closed under the cache's lock lets only one caller go on to the
        // cleanup. The cleanup itself runs outside the lock.
        synchronized (l) {
            if (this.closed) {
                return;
            }
            this.closed = true;
        }
        IoUtils.closeQuietly((DataSink) this.listener);
        try {
            // keeps the IOException catch below compilable
            if (false) {
                throw (IOException) null;
            }
            ((CacheEditor) this.reference).abort();
        } catch (IOException ignored) {}
    }

    /**
     * A non-null failure is recorded against the connection before the call hears that the message
     * is done. The exception returned comes from the call.
     */
    public IOException handleFailure(boolean cancel, boolean success, IOException e) {
        ExchangeCall listener = (ExchangeCall) this.reference;
        if (e != null) {
            this.trackFailure(e);
        }
        return listener.messageDone(this, success, cancel, e);
    }

    // ServiceBindingHandle line 114, in: public final class ServiceBindingHandle
    public ResponseBuilder openStream(boolean connectionShutdown) {
        try {
            try {
                // keeps the IOException catch below compilable
                if (false) {
                    throw (IOException) null;
                }
                // A null result is returned as is. Otherwise the response is tied to this
                // exchange. An IOException is recorded on the connection first, then rethrown
                // unchanged.
                ResponseBuilder response = ((StreamCodec) this.callback).readResponseHeaders(connectionShutdown);
                if (response != null) {
                    response.exchange = this;
                }
                return response;
            } catch (IOException e) {
                this.trackFailure(e);
                throw e;
            }
        } catch (Throwable t) {
            // Rethrows any Throwable, checked ones included, without wrapping.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Synchronized and guarded by closed, so unregistering runs at most once. With no context,
     * only the weak reference is cleared.
     */
    public synchronized void dispose() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        final Context context = (Context) this.context;
        if (context != null) {
            ((SettingsObserver) this.listener).unregister(context);
            context.unregisterComponentCallbacks((ComponentCallbacksAdapter) this.callback);
        }
        ((WeakReference) this.reference).clear();
    }

    /**
     * Decides, under the connection's lock, whether the pooled connection may still take new
     * exchanges.
     */
    public void trackFailure(IOException failure) {
        this.closed = true;
        ((FailureTracker) this.listener).trackFailure(failure);
        PooledConnection track = ((StreamCodec) this.callback).getConnection();
        ExchangeCall listener = (ExchangeCall) this.reference;
        synchronized (track) {
            if (failure instanceof StreamResetError) {
                int errorCode = ((StreamResetError) failure).errorCode;
                // Code 8 is tolerated once per connection. The second such reset stops new
                // exchanges and counts a route failure.
                if (errorCode == 8) {
                    // only a repeated refusal marks the connection
                    track.refusedStreamCount++;
                    if (track.refusedStreamCount > 1) {
                        track.noNewExchanges = true;
                        track.routeFailureCount++;
                    }
                } else if (errorCode != 9 || !listener.canceled) {
                    track.noNewExchanges = true;
                    track.routeFailureCount++;
                }
            } else if (track.multiplexer == null || failure instanceof ConnectionShutdownError) {
                track.noNewExchanges = true;
                if (track.successCount == 0) {
                    PooledConnection.recordConnectFailure(listener.client, track.route, failure);
                    track.routeFailureCount++;
                }
            }
        }
    }

    /**
     * The erased generic cast lets a checked Throwable escape undeclared. The return type lets
     * callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
