/*
 * Movie detail presenter contract: builds pages, supplies tab titles, tracks selection and exposes
 * the introduction fragment.
 */
package moviedetail;

import app.moviedetail.MovieDetailIntroductionFragment;

import base.BasePresenter;

public interface MovieDetailPresenter extends BasePresenter {
    public void initialize();
    public void onPageSelected(int position);
    public MovieDetailIntroductionFragment getCurrentFragment();
    public String getPageTitle(int position);
}
