/*
 * Keeps the movie filter activity for use as a filter adapter callback; the class adds no callback
 * methods of its own.
 */
package moviefilter;

import app.adapter.MovieFilterAdapter;

import com.android.tvremoteime.ui.screen.MovieFilterActivity;

public final class MovieFilterActivityListener
		implements MovieFilterAdapter.OnFilterCallback {

	public final MovieFilterActivity activity;

	public MovieFilterActivityListener(
			MovieFilterActivity activity) {

		this.activity = activity;
	}
}
