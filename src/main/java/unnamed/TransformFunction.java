/*
 * Single-argument function bound to a MediatorLiveData: opcode 0 passes the source and argument to
 * Transformations.e, and every other opcode passes them to Transformations$switchMap$2.a,
 * returning that result.
 */
package unnamed;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.Transformations$switchMap$2;

public final class TransformFunction implements UnaryFunction {
    public final int opcode;
    public final MediatorLiveData source;

    public TransformFunction(MediatorLiveData source, int opcode) {
        this.opcode = opcode;
        this.source = source;
    }

    public final Object invoke(Object x) {
        int opcode = this.opcode;
        MediatorLiveData source = this.source;
        switch (opcode) {
            case 0:
                return Transformations.e(source, x);
            default:
                return Transformations$switchMap$2.a(source, x);
        }
    }
}
