/*
 * One-method contract: emit takes a value and an ff0 and returns an Object.
 */
package unnamed;

public interface Emitter {

    Object emit(final Object value, ff0 continuation);
}
