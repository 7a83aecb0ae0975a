/*
 * Interface that shares one AngleNormalizer instance, created with argument 19.
 */
package unnamed;

public interface DefaultValueHolder {
    public static final AngleNormalizer defaultInstance = new AngleNormalizer(19);
}
