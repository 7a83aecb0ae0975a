/*
 * A field property whose array validation depends on mode. Mode 1 runs the base check and then
 * validates each element. Every other mode runs only the base check.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ArrayFieldAccessor2 extends FieldOrMethodProperty {

    public final int mode;

    public ArrayFieldAccessor2(Field field, boolean flag, boolean secondFlag, int mode) {
        super(field, flag, secondFlag);
        this.mode = mode;
    }

    @Override
    public void validate(Object[] values) {
        switch (this.mode) {
            case 1:
                // In mode 1 a null array fails here with a NullPointerException, before any
                // validation runs.
                values.getClass();
                super.validate(values);
                validateElements(ArrayUtils2.toList(values));
                return;
            default:
                super.validate(values);
                return;
        }
    }
}
