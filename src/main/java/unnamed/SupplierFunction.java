/*
 * Zero-argument function whose kind selects the job. Kind 0 builds an error type of kind
 * CANNOT_COMPUTE_ERASED_BOUND, with the source type parameter's string form as its only argument.
 * Any other kind returns the current value of a LazyListHolder's items, cast to List, read again
 * on each call.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class SupplierFunction implements Function0 {
    public final int kind;
    public final Object source;

    public SupplierFunction(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                {
                    String[] args = {((TypeParameterRef) source).toString()};
                    return ErrorTypeFactory.create(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, args);
                }
            default:
                return (List) ((LazyListHolder) source).items.getValue();
        }
    }
}
