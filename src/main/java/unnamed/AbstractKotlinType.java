/*
 * Base type that sends its nullability change to makeNullableType and its attribute substitution
 * to substituteType, both left to subclasses. toString prints each annotation, then f0(), then the
 * d0() arguments, and finally a trailing "?" when g0() is true.
 */
package unnamed;

public abstract class AbstractKotlinType extends ym4 implements bu3, oi4 {
    @Override
    public ym4 j0(boolean nullable) {
        return this.makeNullableType(nullable);
    }

    @Override
    public ym4 l0(pi4 attributes) {
        return this.substituteType(attributes);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        for (Object item : this.getAnnotations()) {
            eh annotation = (eh) item;
            // Each annotation becomes "[", the text from xn0.e.u, and "] ", so a space always
            // separates it from the next part.
            for (String it : new String[]{"[", xn0.e.u(annotation, null), "] "}) {
                builder.append(it);
            }
        }

        builder.append(this.f0());
        // An empty d0() adds nothing, not even the "<" and ">" passed to s80.B0.
        if (!this.d0().isEmpty()) {
            s80.B0(this.d0(), builder, ", ", "<", ">", (Object)null, 112);
        }

        if (this.g0()) {
            builder.append("?");
        }

        return builder.toString();
    }

    public abstract AbstractKotlinType makeNullableType(boolean nullable);

    public abstract AbstractKotlinType substituteType(pi4 attributes);
}
