package unnamed;

/**
 * Switch map of WayPointManager.importFile: 1 GPX, 2 KML, 3 KMZ, 4 CSV, 5 the app's waypoint text.
 */
public final class ExportFormatSwitchMap {
    public static final int[] $SwitchMap$unnamed$ExportFormat;

    static {
        int[] map = new int[ExportFormat.values().length];
        map[ExportFormat.GPX.ordinal()] = 1;
        map[ExportFormat.KML.ordinal()] = 2;
        map[ExportFormat.KMZ.ordinal()] = 3;
        map[ExportFormat.CSV.ordinal()] = 4;
        map[ExportFormat.MIBEREN_WAYPOINT.ordinal()] = 5;
        $SwitchMap$unnamed$ExportFormat = map;
    }
}
