/*
 * Movie detail screen callbacks: showFragments supplies the pager pages, showPageTypes the
 * matching tab types in the same order.
 */
package moviedetail;

import androidx.fragment.app.Fragment;

import com.android.tvremoteime.bean.enums.MovieDetailViewPageType;

import java.util.List;

import base.BaseView;

public interface MovieDetailView extends BaseView<MovieDetailPresenter> {
    public void showFragments(List<Fragment> fragments);
    public void showPageTypes(List<MovieDetailViewPageType> pageTypes);
}
