package unnamed;

/**
 * Extra information of a map file the add-map assistant collects; the assistant keeps a slot for
 * it but nothing fills it yet.
 */
public final class ImportExtras {
}
