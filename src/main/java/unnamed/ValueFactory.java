package unnamed;

/**
 * Makes a new item each time create is called; PathPointProvider (kind 1) fills its list from it.
 */
public interface ValueFactory {
    Object create();
}
