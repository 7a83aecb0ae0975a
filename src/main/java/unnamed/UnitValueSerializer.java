/*
 * Singleton ValueSerializer for Unit that forwards encoding, the descriptor and decoding to a
 * UnitDelegateSerializer.
 */
package unnamed;

import kotlin.Unit;


public final class UnitValueSerializer implements ValueSerializer {
    public static final UnitValueSerializer INSTANCE = new UnitValueSerializer();
    public final UnitDelegateSerializer delegate = new UnitDelegateSerializer();

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // Throws ClassCastException when given a value that is not Unit.
        Unit unit = (Unit) value;
        this.delegate.serialize(encoder, unit);
    }

    @Override
    public ValueDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        // The delegate's result is discarded and Unit.INSTANCE is returned; any exception from the
        // delegate still propagates.
        this.delegate.deserialize(decoder);
        return Unit.INSTANCE;
    }
}
