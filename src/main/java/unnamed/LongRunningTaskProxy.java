/*
 * Forwards each service method across a remote IBinder with the same steps. It obtains a request
 * and a reply Parcel, writes the interface token and arguments, and transacts synchronously with
 * flags 0. readException then rethrows any exception raised by the service before the reply is
 * read, and both parcels are recycled in a finally block. Some methods declare RemoteException,
 * while the others rethrow it unchecked through sneakyThrow. The remote field has no constructor
 * to set it, so callers must assign it before the first call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.miberen.mapapp.lrt.LongRunningTask;

/**
 * Binder client. Each call writes the interface token, transacts and rethrows any remote
 * exception. Transaction codes must match the service: enqueue 1, cancel 2, getTask 3, isRunning
 * 4, isIdle 5, registerCallback 6, unregisterCallback 7.
 */
public final class LongRunningTaskProxy implements ILongRunningTaskService {

    /**
     * Target of every transaction and the object returned by asBinder; a null value makes any call
     * throw NullPointerException.
     */
    public IBinder remote;

    @Override
    public final int enqueue(LongRunningTask task) {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int _result;
            try {
                _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
                // A leading 1 or 0 tells the receiver whether a parcelled task follows, which lets
                // a null task cross the boundary.
                if (task != null) {
                    _data.writeInt(1);
                    task.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }

                this.remote.transact(1, _data, _reply, 0);
                // Must run before reading the result: it throws if the service wrote an exception
                // into the reply instead of a result.
                _reply.readException();
                _result = _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return _result;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final LongRunningTask getTask() {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            LongRunningTask task;
            try {
                _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
                this.remote.transact(3, _data, _reply, 0);
                _reply.readException();
                // A zero marker means the service reports no task, and the method returns null.
                if (_reply.readInt() != 0) {
                    throw null;
                } else {
                    task = null;
                }
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return task;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isRunning(String id) {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean _result;
            try {
                _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
                _data.writeString(id);
                this.remote.transact(4, _data, _reply, 0);
                _reply.readException();
                // Booleans travel as ints: any nonzero value reads as true.
                _result = _reply.readInt() != 0;
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return _result;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean cancel(String id) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result;
        try {
            _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
            _data.writeString(id);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public final boolean isIdle() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        boolean _result;
        try {
            _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }

    @Override
    public final void registerCallback(LongRunningTaskCallback cb) {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
                // Writes the callback's binder so the service can call back into this process
                // through it.
                _data.writeStrongInterface(cb);
                this.remote.transact(6, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public final void unregisterCallback(LongRunningTaskCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.miberen.mapapp.lrt.ILongRunningTaskService");
            _data.writeStrongInterface(cb);
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Rethrows a checked exception from a method whose signature does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the original exception is thrown as it is.
        // The RuntimeException return type exists only so callers can write throw sneakyThrow(e);
        // the method never returns.
        throw (T) thrown;
    }

}
