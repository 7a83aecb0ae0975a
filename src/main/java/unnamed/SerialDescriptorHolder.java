/*
 * Holds a u12 and returns that same object from q(), typed as s12.
 */
package unnamed;

public final class SerialDescriptorHolder extends p12 {
    public final u12 descriptor;

    public SerialDescriptorHolder(u12 descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public final s12 q() {
        return this.descriptor;
    }
}
