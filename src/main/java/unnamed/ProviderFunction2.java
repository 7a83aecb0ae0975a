/*
 * No-argument function over a LazyValueSource. Kind 0 returns a new LazyFunctionWrapper around the
 * source; any other kind computes the source's value on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction2 implements Function0 {

    public final int kind;
    public final LazyValueSource source;

    public ProviderFunction2(LazyValueSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new LazyFunctionWrapper(this.source);
            default:
                return source.computeValue();
        }
    }
}
