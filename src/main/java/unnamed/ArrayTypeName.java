/*
 * Wraps a serial descriptor and reports its serial name with "Array" appended, so "kotlin.Float"
 * becomes "kotlin.FloatArray".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ArrayTypeName extends SerialDescriptorDelegate {
    @NotNull
    public final String arrayName;

    public ArrayTypeName(SerialDescriptor delegate) {
        super(delegate);
        this.arrayName = delegate.getSerialName() + "Array";
    }

    @NotNull
    @Override
    public String getSerialName() {
        return this.arrayName;
    }
}
