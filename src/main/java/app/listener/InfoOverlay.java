/*
 * Contract for an info overlay whose only operation is hiding it.
 */
package app.listener;

public interface InfoOverlay {
    void hide();
}
