/*
 * Shows one hot-search result as a title over a vertical list of hot words. newInstance stores the
 * result in the argument bundle and the listener in a plain field. onCreate reads the result back,
 * and onViewCreated binds the title, the adapter and the click handler. A tap resolves the word at
 * its position, and search() sends it to the listener, falling back to a host activity that
 * implements SearchListener.
 */
package app.movie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HotMovieSearchAdapter;
import app.util.StringUtils;

import base.BaseFragment;

import com.android.tvremoteime.mode.result.HotMovieSearchInfo;
import com.android.tvremoteime.mode.result.HotMovieSearchResult;
import com.yiqikan.tv.mobile.R;

import hotsearch.HotSearchFragment;

import java.util.List;

/**
 * One page of the hot-search pager: a ranked list of hot words under its title. Tapping a word
 * searches for it through the listener, or through the host activity when none was given.
 */
public class MovieItem extends BaseFragment {

    private HotMovieSearchResult result;
    /**
     * Not kept in the arguments, so it is null after the fragment is recreated from saved state,
     * and search() then falls back to the activity.
     */
    private HotSearchFragment.SearchListener listener;

    public static MovieItem newInstance(HotMovieSearchResult result, HotSearchFragment.SearchListener listener) {
        MovieItem fragment = new MovieItem();
        Bundle bundle = new Bundle();
        bundle.putParcelable("hot_movie_search_result", result);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing bundle leaves result null, which onViewCreated shows as an empty title and
            // a null item list.
            result = getArguments().getParcelable("hot_movie_search_result");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hot_search_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Final so that the click handler reads the same list the adapter was given.
        final List<HotMovieSearchInfo> words = result == null ? null : result.getList();
        title.setText(result == null ? "" : StringUtils.emptyIfNull(result.getTitle()));
        HotMovieSearchAdapter adapter = new HotMovieSearchAdapter();
        adapter.setItems(words);
        adapter.setListener(new HotMovieSearchAdapter.HotMovieSearchClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Only a position the check accepts leads to a search; other taps are ignored.
                if (StringUtils.isValidIndex(pos, words)) {
                    search(words.get(pos).getName());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void search(String keyword) {
        // When there is no listener and the host is not a SearchListener, a tap does nothing.
        if (listener != null) {
            listener.onSearch(keyword);
        } else if (getActivity() instanceof HotSearchFragment.SearchListener) {
            ((HotSearchFragment.SearchListener) getActivity()).onSearch(keyword);
        }
    }
}
