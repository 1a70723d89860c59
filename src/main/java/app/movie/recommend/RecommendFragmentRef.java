/*
 * Wraps a RecommendFragment so the adapter can hold it as its item change listener.
 */
package app.movie.recommend;

import app.adapter.HomeRecommendAdapter2;

public final class RecommendFragmentRef implements HomeRecommendAdapter2.ItemChangeListener {
    public final RecommendFragment fragment;

    public RecommendFragmentRef(RecommendFragment fragment) {
        this.fragment = fragment;
    }
}
