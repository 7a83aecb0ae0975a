package unnamed;

import java.util.List;

/**
 * One federal state in MapLayerRegistry: its shown name, its fixed id (1 to 16) and the class
 * names of its layers.
 */
public final class StateLayerGroup {
    public final String name;
    public final int id;
    public final List<String> classNames;

    public StateLayerGroup(String name, int id, List<String> classNames) {
        this.name = name;
        this.id = id;
        this.classNames = classNames;
    }
}
