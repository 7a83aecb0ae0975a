/*
 * Exposes DefaultImpls.DEFAULT as a shared static default policy.
 */
package unnamed;

public abstract class DefaultValues {
    public static final Repository defaultPolicy = DefaultImpls.DEFAULT;
}
