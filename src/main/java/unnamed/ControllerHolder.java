package unnamed;

public final class ControllerHolder {
    public final AnimationController controller;

    public final FlingAnimation flingAnimation;

    /**
     * The fling animation is given the same controller as the field, so both act on one instance.
     */
    public ControllerHolder(long durationMS, AnimationController controller, FileWrapper dragStartManager) {
        this.controller = controller;
        this.flingAnimation = new FlingAnimation(durationMS, controller, dragStartManager);
    }
}
