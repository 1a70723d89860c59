package app.listener;

/**
 * Source of the data the player's settings panel shows; passed through bindInfo and
 * setPlayerOperationDataListener.
 */
public interface DataOperationListener {
}
