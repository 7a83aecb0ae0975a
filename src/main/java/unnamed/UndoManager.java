package unnamed;

import java.util.ArrayList;

/**
 * The undo/redo history of an edit overlay. The first index actions are applied; an added action
 * drops the undone ones after them.
 */
public final class UndoManager {
    public final String undoLabel;
    public final String redoLabel;
    public final ArrayList<Overlay> actions = new ArrayList<>();
    public int index;

    public UndoManager(String undoLabel, String redoLabel) {
        this.undoLabel = undoLabel;
        this.redoLabel = redoLabel;
    }

    public final void addAction(Overlay action) {
        while (this.actions.size() > this.index) {
            this.actions.remove(this.actions.size() - 1);
        }
        action.execute();
        this.actions.add(action);
        this.index++;
    }

    /** True while at least one action is applied. */
    public final boolean isDirty() {
        return this.index > 0;
    }

    /** Returns false when there is nothing to undo. */
    public final boolean undo() {
        if (this.index == 0) {
            return false;
        }
        this.index--;
        Overlay action = this.actions.get(this.index);
        action.undo();
        action.onUpdate();
        return true;
    }

    /** Returns false when there is nothing to redo. */
    public final boolean redo() {
        if (this.index >= this.actions.size()) {
            return false;
        }
        Overlay action = this.actions.get(this.index);
        this.index++;
        action.redo();
        action.onUpdate();
        return true;
    }
}
