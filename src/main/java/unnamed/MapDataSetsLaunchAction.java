/*
 * Runs a captured action on a captured map data set and returns Unit. Every kind, 1 or otherwise,
 * takes the same path, so kind has no effect on the result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


public final class MapDataSetsLaunchAction implements Function0 {
    public final Function1 action;
    public final MapDataSet item;

    public final int kind;

    public MapDataSetsLaunchAction(Function1 action, MapDataSet item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            default -> {
                this.action.invoke(item);
                yield Unit.INSTANCE;
            }
            case 1 -> {
                this.action.invoke(item);
                yield Unit.INSTANCE;
            }
        };
    }
}
