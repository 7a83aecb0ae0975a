/*
 * Enum constants naming the WMS request parameters, from Layers to Transparent.
 */
package unnamed;

public enum WmsParam {
    Layers,
    Format,
    Service,
    Version,
    Request,
    Styles,
    SRS,
    Exceptions,
    Transparent;
}
