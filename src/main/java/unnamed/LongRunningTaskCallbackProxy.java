/*
 * Delivers each task callback to another process over a binder. Each method fills a pooled data
 * parcel with the interface token and its arguments in a fixed order, then makes a blocking
 * transaction with its code on binder and reads back any exception the receiving side reported.
 * The binder field must be set before the first call, because every method and asBinder read it
 * directly.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.miberen.mapapp.lrt.LongRunningTask;

/**
 * Binder client of a callback living in another process. Codes and parcel order must match
 * LongRunningTaskCallbackStub: started 1, progress 2, finished 3.
 */
public final class LongRunningTaskCallbackProxy implements LongRunningTaskCallback {

    /**
     * Nothing here assigns it, so the creator sets it; a call made while it is null fails with a
     * NullPointerException.
     */
    public IBinder binder;

    @Override
    public final void onTaskStarted(LongRunningTask task) {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
            // A 1 or 0 flag comes before the task, so the reader can tell a null task from a
            // parcelled one; a null task writes only the 0.
            if (task != null) {
                _data.writeInt(1);
                task.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Flags 0 make a two-way call: this thread waits until the receiver has handled the
            // call and written the reply.
            this.binder.transact(1, _data, _reply, 0);
            // Rethrows here an exception that the receiver wrote into the reply; a reply without
            // one returns normally.
            _reply.readException();
        } catch (RemoteException e) {
            // RemoteException is checked and the interface methods declare none, so it is wrapped
            // in an unchecked exception.
            throw new RuntimeException(e);
        } finally {
            // Both parcels go back to the pool on every path, also when transact or readException
            // throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void onTaskProgress(String taskClassName, long progress, long max, CharSequence message) {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
            _data.writeString(taskClassName);
            _data.writeLong(progress);
            _data.writeLong(max);
            // Uses the same null flag as the task in onTaskStarted; TextUtils writes the text
            // together with its style spans.
            if (message != null) {
                _data.writeInt(1);
                TextUtils.writeToParcel(message, _data, 0);
            } else {
                _data.writeInt(0);
            }
            this.binder.transact(2, _data, _reply, 0);
            _reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void onTaskFinished(String taskClassName, String message, boolean success) {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
            _data.writeString(taskClassName);
            _data.writeString(message);
            // The boolean is sent as an int, 1 for true and 0 for false.
            _data.writeInt(success ? 1 : 0);
            this.binder.transact(3, _data, _reply, 0);
            _reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
