package unnamed;

/**
 * One undoable edit kept by UndoManager. execute applies it when it is added; by default that is
 * redo.
 */
public abstract class Overlay {
    public abstract void undo();

    public abstract void redo();

    public void execute() {
        redo();
    }

    /** Called after undo and redo. */
    public void onUpdate() {
    }

    public String getTitle() {
        return getLabel();
    }

    public String getLabel() {
        return null;
    }
}
