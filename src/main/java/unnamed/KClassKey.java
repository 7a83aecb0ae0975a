/*
 * Wraps a class matcher so it can serve as a map or set key, with equality and hashing taken from
 * the wrapped value and text taken from the name of the Java class that FlowUtils.toJavaClass
 * returns for it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class KClassKey {
    public final ModelMatcher kClass;

    public KClassKey(@NotNull ModelMatcher kClass) {
        this.kClass = kClass;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;

        check:
        {
            // Null and other types fail this test, so they are never equal.
            if (other instanceof KClassKey) {
                ModelMatcher otherClass = ((KClassKey) other).kClass;
                ModelMatcher thisClass = this.kClass;

                if (Intrinsics.areEqual(thisClass, otherClass)) {
                    result = true;
                    break check;
                }
            }

            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.kClass.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return FlowUtils.toJavaClass(this.kClass).getName();
    }
}
