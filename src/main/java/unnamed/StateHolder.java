/*
 * Holds a single LocationProvider2 reference fixed at construction.
 */
package unnamed;

public final class StateHolder {
    public final LocationProvider2 state;

    public StateHolder(LocationProvider2 state) {
        this.state = state;
    }
}
