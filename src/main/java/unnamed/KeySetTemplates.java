/*
 * Builds two fixed ClassIdentifier values when the class loads: an insertion-ordered set made from
 * six repository constants, and one identifier made from the seventh. Each identifier pairs a
 * repository's parent with its short name.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class KeySetTemplates {
    public static final LinkedHashSet<ClassIdentifier> HashMap;
    public static final ClassIdentifier LocationInfo;

    static {
        Iterable iterable = ListHelpers.listOf(new Repository[]{Repositories.FIRST, Repositories.EIGHTH, Repositories.NINTH,
                Repositories.THIRD, Repositories.FOURTH, Repositories.SIXTH});
        // Keeps the order FIRST, EIGHTH, NINTH, THIRD, FOURTH, SIXTH and stores entries that are
        // equal only once.
        LinkedHashSet<ClassIdentifier> linkedHashSet = new LinkedHashSet<>();
        for (Repository repository : (Iterable<Repository>) iterable) {
            linkedHashSet.add(new ClassIdentifier(repository.parent(), repository.fullName.shortName()));
        }
        HashMap = linkedHashSet;
        Repository repository2 = Repositories.SEVENTH;
        LocationInfo = new ClassIdentifier(repository2.parent(), repository2.fullName.shortName());
    }
}
