package unnamed;

/**
 * An extra entry of an item list's action mode: menu item id and title string resource.
 */
public final class ActionMenuEntry {
    public final int id;
    public final int title;

    public ActionMenuEntry(int id, int title) {
        this.id = id;
        this.title = title;
    }
}
