/*
 * Holds one static HashMap, created empty and shared by all users.
 */
package unnamed;

import java.util.HashMap;

public abstract class KeyedCache {

    public static final HashMap cache = new HashMap<>(0);
}
