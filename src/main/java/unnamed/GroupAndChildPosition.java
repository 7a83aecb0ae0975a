package unnamed;

/**
 * An immutable pair of group and child indexes with value equality, usable as a map key.
 */
public final class GroupAndChildPosition {
    public final int group;
    public final int child;

    public GroupAndChildPosition(int group, int child) {
        this.group = group;
        this.child = child;
    }

    @Override
    public final boolean equals(Object other) {
        // Two positions are equal when both group and child match.
        if(this == other) {
            return true;
        }
        if(!(other instanceof GroupAndChildPosition)) {
            return false;
        }

        GroupAndChildPosition position = (GroupAndChildPosition)other;
        if(this.group != position.group) {
            return false;
        }

        return this.child == position.child;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 × group + child, for example (2, 3) gives 65. It agrees with equals because
        // both use the same two fields.
        return Integer.hashCode(this.group) * 31 + Integer.hashCode(this.child);
    }

    @Override
    public final String toString() {
        // The class-name prefix and field separators are passed to joinFields together with the
        // two values.
        return ActivityLauncher.joinFields(this.group, this.child, "GroupAndChildPosition(group=", ", child=", ")");
    }
}
