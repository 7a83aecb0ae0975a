/*
 * Adapts a SafeActivityEmbeddingComponentProvider to the ComposeNodeFactory interface. The index
 * fixed at construction selects which of the provider's static methods invoke calls with the
 * stored provider, and that call's result is returned unchanged. Indexes 0 to 19 each map to a
 * different method, and every other value shares a single fallback.
 */
package unnamed;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

// Runs one of the provider's checks, chosen by index.
public final class SafeEmbeddingCheck implements ComposeNodeFactory {
    /**
     * Set once in the constructor, so an instance always runs the same method. Code that needs a
     * different method creates a separate instance.
     */
    public final int index;
    public final SafeActivityEmbeddingComponentProvider provider;

    public SafeEmbeddingCheck(SafeActivityEmbeddingComponentProvider provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // The switch runs on every invoke and nothing is cached, so each call repeats the provider
        // method and returns its new result.
        switch (this.index) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.w(this.provider);
            case 1:
                return SafeActivityEmbeddingComponentProvider.E(this.provider);
            case 2:
                return SafeActivityEmbeddingComponentProvider.Q(this.provider);
            case 3:
                return SafeActivityEmbeddingComponentProvider.n(this.provider);
            case 4:
                return SafeActivityEmbeddingComponentProvider.K(this.provider);
            case 5:
                return SafeActivityEmbeddingComponentProvider.A(this.provider);
            case 6:
                return SafeActivityEmbeddingComponentProvider.Z(this.provider);
            case 7:
                return SafeActivityEmbeddingComponentProvider.s(this.provider);
            case 8:
                return SafeActivityEmbeddingComponentProvider.d(this.provider);
            case 9:
                return SafeActivityEmbeddingComponentProvider.k0(this.provider);
            case 10:
                return SafeActivityEmbeddingComponentProvider.l(this.provider);
            case 11:
                return SafeActivityEmbeddingComponentProvider.F(this.provider);
            case 12:
                return SafeActivityEmbeddingComponentProvider.U(this.provider);
            case 13:
                return SafeActivityEmbeddingComponentProvider.c0(this.provider);
            case 14:
                return SafeActivityEmbeddingComponentProvider.L(this.provider);
            case 15:
                return SafeActivityEmbeddingComponentProvider.b(this.provider);
            case 16:
                return SafeActivityEmbeddingComponentProvider.j0(this.provider);
            case 17:
                return SafeActivityEmbeddingComponentProvider.e(this.provider);
            case 18:
                return SafeActivityEmbeddingComponentProvider.T(this.provider);
            case 19:
                return SafeActivityEmbeddingComponentProvider.o(this.provider);
            // The default case covers index 20 as well as any negative or larger index. An
            // out-of-range index therefore runs method C instead of throwing.
            default:
                return SafeActivityEmbeddingComponentProvider.C(this.provider);
        }
    }
}
