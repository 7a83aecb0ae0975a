package unnamed;

/**
 * Switch table over {@link CrsKind} for {@link WmsUrlTileSource}: 1 for WMS 1.1.1, 2 for WMS 1.3.0.
 */
final class WmsSwitchMap {
    static final int[] $SwitchMap$unnamed$WmsParam = new int[CrsKind.values().length];

    static {
        $SwitchMap$unnamed$WmsParam[CrsKind.V1_1_1.ordinal()] = 1;
        $SwitchMap$unnamed$WmsParam[CrsKind.V1_3_0.ordinal()] = 2;
    }
}
