/*
 * Contract for a player overlay whose only operation is hiding it.
 */
package app.listener;

public interface PlayerOverlay {
    void hide();
}
