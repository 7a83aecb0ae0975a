package unnamed;

import kotlin.Unit;


public final class MapDataSetsLaunchAction implements ComposeNodeFactory {
    public final UnaryFunction action;
    public final MapDataSet item;

    public final int kind;

    public MapDataSetsLaunchAction(UnaryFunction action, MapDataSet item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Every kind does the same: passes item to action and returns Unit, so kind never changes
        // behaviour.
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
