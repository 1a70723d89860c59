/*
 * Contract for a control overlay whose only operation is hiding it.
 */
package app.listener;

public interface ControlOverlay {
    void hide();
}
