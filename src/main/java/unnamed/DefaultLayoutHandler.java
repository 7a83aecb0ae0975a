/*
 * Configures every owner scope with a null first argument and the fixed value 8.
 */
package unnamed;

public final class DefaultLayoutHandler extends LayoutHandler {
    @Override
    public void onConfigure(LayoutScope owner) {
        owner.configure(null, 8);
    }
}
