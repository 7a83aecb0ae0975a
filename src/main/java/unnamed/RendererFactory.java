/*
 * Creates a PageRenderer for a given DocumentPage through its one method.
 */
package unnamed;

public interface RendererFactory {
    PageRenderer create(DocumentPage page);
}
