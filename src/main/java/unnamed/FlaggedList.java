/*
 * Holds a list of items together with a boolean flag and reports one shared KClassKey as its type.
 * Two instances are equal when they have the exact same class, the same flag and the same items
 * according to wn1.f.
 */
package unnamed;

import java.util.ArrayList;

public final class FlaggedList implements TypedEntry {

    /**
     * Built once for the class, so getType returns the same key object for every instance.
     */
    public static final KClassKey type = new KClassKey(ReflectionHelper.factory.kotlinClass(FlaggedList.class));

    public final ArrayList items = new ArrayList<>();
    public boolean flag;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (FlaggedList.class.equals(other != null ? other.getClass() : null)) {
                other.getClass();
                FlaggedList flaggedList = (FlaggedList) other;
                return this.flag == flaggedList.flag && wn1.f(this.items, flaggedList.items);
            }
            return false;
        }
        return true;
    }

    @Override
    public final KClassKey getType() {
        return type;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false. Example: an empty list (hash 1)
     * with flag true gives 1 + 31 * 1231 = 38162.
     */
    @Override
    public final int hashCode() {
        return this.items.hashCode() + Boolean.hashCode(this.flag) * 31;
    }
}
