/*
 * Implements pointer, key and event listener callbacks, all of which take no action here. The
 * query methods return constants or fields that this class never changes, so each one gives the
 * same answer on every call.
 */
package Greh.Greh_game;

import unnamed.EventListener;
import unnamed.InputListener;

public final class DefaultInputHandler implements InputListener, EventListener {

    // state related
    private boolean pointerDown = false;
    private boolean fired = false;
    private boolean enabled = true;
    private boolean paused = false;
    private boolean started = false;
    private boolean visible = true;
    private boolean dragging = false;

    /* - methods - */

    public final void onEvent(String code) {
        // A null code throws NullPointerException from this call.
        code.compareTo("100");
    }

    /**
     * Returns false whatever the started field holds.
     */
    public final boolean isStarted() { return false; }

    public final boolean isPaused() { return false; }

    public final void onPointerPressed(int x, int y) {
    }

    public final void onPointerDragged(int x, int y) {
    }

    public final void onPointerReleased(int x, int y) {
    }

    public final void onKeyPressed(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
    }

    /**
     * enabled starts true and is never reassigned here, so this always returns true.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isRightEnabled() {
        return false;
    }

    public final boolean isFireEnabled() {
        return false;
    }

    /**
     * visible also stays at its initial true.
     */
    public final boolean isVisible() { return visible; }

    public final boolean isSelectEnabled() {
        return false;
    }
}
