/*
 * Supplies the list of playback speed items to choose from.
 */
package app.listener;

import com.android.tvremoteime.bean.MovieOperationSpeedItem;

import java.util.List;

public interface MovieSpeedProvider {
    List<MovieOperationSpeedItem> getSpeedItems();
}
