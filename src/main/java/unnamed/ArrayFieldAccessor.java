/*
 * Field accessor whose writeArguments, when variant is 1, also passes ArrayUtils2.firstElement of
 * the arguments to checkInstance after the inherited write. Any other variant does only the
 * inherited write.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ArrayFieldAccessor extends FieldAccessor {
    // variant 1 additionally checks the receiver taken from the arguments
    public final int variant;

    @Override
    public void writeArguments(Object[] args) {
        switch (variant) {
            case 1:
                // A null argument array fails here with NullPointerException, before anything is
                // written.
                args.getClass();
                super.writeArguments(args);
                this.checkInstance(ArrayUtils2.firstElement(args));
                return;
            default:
                super.writeArguments(args);
        }
    }

    public ArrayFieldAccessor(Field field, boolean strict, int variant) {
        super(field, strict);
        this.variant = variant;
    }
}
