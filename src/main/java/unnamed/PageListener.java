package unnamed;

/**
 * Told the new page index when a help page navigator steps to the previous or next page.
 */
public interface PageListener {
    void onPageChanged(int page);
}
