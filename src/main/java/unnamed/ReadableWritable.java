/*
 * Joins ReadableEntry and WritableEntry into one type without adding members.
 */
package unnamed;

public interface ReadableWritable extends ReadableEntry, WritableEntry {
}
