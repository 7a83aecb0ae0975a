/*
 * Holds one arbitrary object alongside the parent passed to the base class.
 */
package unnamed;

public final class PayloadHolder extends BasePayload {
    public final Object payload;

    public PayloadHolder(final Parent parent, final Object payload) {
        super(parent);
        this.payload = payload;
    }
}
