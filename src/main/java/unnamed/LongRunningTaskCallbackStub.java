/*
 * Receiving side of a Binder callback for long-running tasks: onTransact unpacks each incoming
 * call and forwards it to the abstract started, progress or finished callback. Codes 1, 2 and 3
 * map to those three in that order, and other codes go to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.miberen.mapapp.lrt.LongRunningTask;

public abstract class LongRunningTaskCallbackStub extends Binder implements LongRunningTaskCallback
{

    public LongRunningTaskCallbackStub()
    {
        // Registers this object under the descriptor, so a same-process queryLocalInterface
        // returns it directly instead of a proxy.
        attachInterface(this, "com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
    }

    public final IBinder asBinder()
    {
        return this;
    }

    public final boolean onTransact(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException
    {
        LongRunningTask s;
        long progress;
        long max;
        String taskClassName;
        CharSequence message;
        // For call codes, the sender's interface token must equal the descriptor, and
        // enforceInterface throws SecurityException otherwise.
        if (i >= IBinder.FIRST_CALL_TRANSACTION && i <= IBinder.LAST_CALL_TRANSACTION)
        {
            parcel.enforceInterface("com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
        }
        if (i == IBinder.INTERFACE_TRANSACTION)
        {
            reply.writeString("com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
            return true;
        }
        switch (i)
        {
        default:
            return super.onTransact(i, parcel, reply, flags);

        case 1: // '\001'
            s = null;
            // Only a zero presence flag passes, and onTaskStarted then receives null.
            i = parcel.readInt();
            if (i != 0)
            {
                throw new NullPointerException();
            } else
            {
                onTaskStarted(s);
                reply.writeNoException();
                return true;
            }

        case 3: // '\003'
            // Reads two strings and then an int taken as a boolean, in this exact order, which
            // must match the sender's write order.
            onTaskFinished(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            reply.writeNoException();
            return true;

        case 2: // '\002'
            break;
        }
        // Code 2 continues here with class name, progress and max, then a flag that tells whether
        // a CharSequence follows.
        taskClassName = parcel.readString();
        progress = parcel.readLong();
        max = parcel.readLong();
        i = parcel.readInt();
        if (i != 0)
        {
            message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        } else
        {
            message = null;
        }
        onTaskProgress(taskClassName, progress, max, message);
        reply.writeNoException();
        return true;
    }

}
