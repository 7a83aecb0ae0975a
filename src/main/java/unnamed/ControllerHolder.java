/*
 * Keeps a FileSystem alongside a FlingAnimation constructed from that same FileSystem, the given
 * duration and a FileWrapper.
 */
package unnamed;

import okio.FileSystem;

public final class ControllerHolder {
    public final FileSystem controller;

    public final FlingAnimation flingAnimation;

    public ControllerHolder(long durationMS, FileSystem controller, FileWrapper dragStartManager) {
        this.controller = controller;
        this.flingAnimation = new FlingAnimation(durationMS, controller, dragStartManager);
    }
}
