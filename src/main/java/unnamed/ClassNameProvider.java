package unnamed;

/**
 * Gives the name a class is shown under.
 */
public interface ClassNameProvider {
    String getName(Class clazz);
}
