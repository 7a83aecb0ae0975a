/*
 * Decodes a value from an ml0 and exposes its dr3 through getDescriptor.
 */
package unnamed;

public interface ValueSerializer {
    Object deserialize(ml0 decoder);

    dr3 getDescriptor();
}
