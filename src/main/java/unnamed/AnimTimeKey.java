/*
 * Immutable key that pairs an animation state with a time value; equals and hashCode are defined
 * so it can index hash maps and sets.
 */
package unnamed;

public final class AnimTimeKey {
    public final AnimState state;
    public final long time;

    public AnimTimeKey(AnimState animState, long l) {
        this.state = animState;
        this.time = l;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof AnimTimeKey) {
                AnimTimeKey other = (AnimTimeKey)object;
                // The state is compared by identity, so two distinct state objects never make
                // equal keys, even if their own equals would match.
                if (this.state == other.state && this.time == other.time) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.time) + this.state.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "AnimTime(state=" + this.state + ", animTime=" + this.time + ')';
    }
}
