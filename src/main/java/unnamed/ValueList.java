package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * Combines List with wz1 and declares no members of its own.
 */
public interface ValueList extends List, Collection, wz1 {}
