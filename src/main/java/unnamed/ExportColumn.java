/*
 * Enumerates eight column kinds; ordinal() follows declaration order, with Name first and UTM
 * last.
 */
package unnamed;

public enum ExportColumn {
    Name,
    Description,
    Latitude,
    Longitude,
    Altitude,
    Time,
    IconId,
    UTM;

    ExportColumn() {
    }
}
