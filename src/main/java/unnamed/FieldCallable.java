/*
 * Binds a reflective Field to one receiver object. call checks the argument array first and then
 * returns the field's value as read from that receiver.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldCallable extends FieldAccessor implements MemberCallable {
    public final Object receiver;

    public FieldCallable(final Field field, final Object receiver) {
        super(field, false);
        this.receiver = receiver;
    }

    @Override
    public final Object call(final Object[] array) throws IllegalAccessException {
        this.checkArguments(array);
        return ((Field) this.member).get(this.receiver);
    }
}
