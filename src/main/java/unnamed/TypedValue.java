/*
 * A declaration that also exposes its KotlinType through getType.
 */
package unnamed;

public interface TypedValue extends Declaration {
    KotlinType getType();
}
