/*
 * Returns makeNullableType(true) applied to context.b().o(). The constructor passes its value to
 * ae0.
 */
package unnamed;

public final class ExpandedTypeProvider extends ae0 {
    @Override
    public final q52 a(tp2 context) {
        q52 type = context.b().o().makeNullableType(true);
        return type;
    }

    public ExpandedTypeProvider(Object value) {
        super(value);
    }
}
