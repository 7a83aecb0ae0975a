package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection of a ServiceBindingHandle to the tracking service: hands the bound TrackingBinder to
 * the handle's UpdateListener, when it has one (several callers bind without a listener), and keeps
 * it in the handle's listener while connected.
 */
public final class ServiceConnectionDispatcher implements ServiceConnection {
    public final ServiceBindingHandle handle;
    public final int kind;

    public ServiceConnectionDispatcher(ServiceBindingHandle handle, int kind) {
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // unbindService2 unbinds only while closed is set.
        this.handle.closed = true;
        this.handle.listener = service;
        if (this.handle.reference != null) {
            ((UpdateListener) this.handle.reference).onUpdate((TrackingBinder) service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.handle.closed = false;
        this.handle.listener = null;
    }
}
