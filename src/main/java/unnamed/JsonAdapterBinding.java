/*
 * Annotation that names a class in value, with nullSafe defaulting to true, and is kept at runtime
 * for reflective lookup.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonAdapterBinding {

    Class value();

    boolean nullSafe() default true;
}
