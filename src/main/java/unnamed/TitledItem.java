/*
 * ListItem that sets only a title, passing null, 0 and false to the base constructor.
 */
package unnamed;

public final class TitledItem extends ListItem {

    public TitledItem(String str) {
        super(null, 0L, false);
        this.title = str;
    }
}
