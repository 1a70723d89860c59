/*
 * Searches a collection by keyword and shows the results in one MovieCollectionFragment inside
 * layout_fragment. The collection type comes from the "collection_type" intent extra, is stored on
 * the presenter, and is read back when the fragment is created. Input edits update the clear icon,
 * the search button, the presenter's view type and a colored tip. Enter, the search button and a
 * tap on the cover all submit through submitSearch to the presenter's search. Results reach the
 * fragment through onSearch once setViewType(searchResult) has created it.
 */
package com.android.tvremoteime.ui.collectionsearch.movie;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.MyCollectionSearchActivityViewType;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import api.ApiService;
import app.dialog.DebouncedClickListener;
import app.prefs.AppPreferences;
import app.history.movie.MovieCollectionFragment;
import app.collection.search.CollectionSearchPresenter;
import app.collection.search.CollectionSearchPresenterImpl;
import app.collection.search.CollectionSearchView;
import app.network.ApiClient;
import com.hjq.toast.ToastUtils;
import app.util.ImmersiveUtils;
import app.util.InputMethodUtils;
import util.ScreenUtils;
import app.util.StringUtils;

/**
 * Receives the CollectionSearchPresenter callbacks (onSearch, setViewType, setPresenter) and sends
 * user actions to the CollectionSearchView held in presenter.
 */
public class MyCollectionSearchMovieActivity extends BaseLoginLoadingActivity implements CollectionSearchPresenter {
    private ConstraintLayout layoutRoot;
    private LinearLayout actionBar4;
    private ConstraintLayout actionBarContent4;
    private ImageView imageLeftBack;
    private EditText headInput;
    private ImageView headInputClear;
    private TextView headSearch;
    private View actionBarDivider4;
    private FrameLayout layoutFragment;
    private ConstraintLayout layoutCoverAllView;
    private ConstraintLayout layoutInputTips;
    private TextView inputTipsText;
    /**
     * showFragmentForType adds the result fragment under this tag, and removeFragmentByTag finds
     * and removes it by the same tag.
     */
    private final String resultFragmentTag = "movieSearchResultFragmentTag";
    /**
     * Null until a searchResult view type adds the fragment, and cleared again whenever
     * setViewType runs.
     */
    private MovieCollectionFragment resultFragment;
    /**
     * Built in initPresenter and replaceable via setPresenter. The text watcher calls it on every
     * edit.
     */
    private CollectionSearchView presenter;

    // Pushes the action bar content below the status bar.
    private void adjustActionBarTopMargin() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.new_action_bar_content);
        // The cast assumes the action-bar content's parent is a LinearLayout; any other parent
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) constraintLayout.getLayoutParams();
        // The status-bar height becomes the top margin, so the bar content sits below the status
        // bar in immersive mode.
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        constraintLayout.setLayoutParams(layoutParams);
        ImmersiveUtils.setImmersiveMode(this);
    }

    private void clearInput() {
        headInput.setText("");
    }


    private void removeResultFragment() {
        removeFragmentByTag(resultFragmentTag);
        resultFragment = null;
    }

    /**
     * Does nothing for an empty tag or when no fragment carries the tag.
     */
    private void removeFragmentByTag(String tag) {
        if (StringUtils.isEmptyText(tag)) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            // commitNow finishes the removal before returning, so the tag lookup in
            // showFragmentForType cannot return the removed fragment.
            transaction.commitNow();
        }
    }

    private void initPresenter() {
        // Null when the extra is absent; that null is stored on the presenter and later passed to
        // MovieCollectionFragment.newInstance.
        String collectionType = getIntent().getStringExtra("collection_type");
        presenter = new CollectionSearchPresenterImpl(this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(getActivity2()));
        // The presenter is resumed here and again in onResume. The collection type is set
        // afterwards, before any search result fragment is created.
        presenter.onResume();
        presenter.setCollectionType(collectionType);
    }

    private void initViews() {
        layoutRoot = (ConstraintLayout) findViewById(R.id.layout_root);
        actionBar4 = (LinearLayout) findViewById(R.id.new_action_bar);
        actionBarContent4 = (ConstraintLayout) findViewById(R.id.new_action_bar_content);
        imageLeftBack = (ImageView) findViewById(R.id.image_left_back);
        headInput = (EditText) findViewById(R.id.head_input);
        headInputClear = (ImageView) findViewById(R.id.head_input_clear);
        headSearch = (TextView) findViewById(R.id.head_search);
        actionBarDivider4 = (View) findViewById(R.id.actionBar_divider);

        layoutFragment = (FrameLayout) findViewById(R.id.layout_fragment);
        layoutCoverAllView = (ConstraintLayout) findViewById(R.id.layout_cover_all_view);
        layoutInputTips = (ConstraintLayout) findViewById(R.id.layout_input_tips);
        inputTipsText = (TextView) findViewById(R.id.input_tips_text);

        adjustActionBarTopMargin();
        imageLeftBack.setOnClickListener(this::onBackClick);
        // Disabled and greyed out until the input holds text.
        headSearch.setEnabled(false);
        headSearch.setTextColor(getResources().getColor(R.color.main_content_text_color_60));
        headSearch.setOnClickListener(new DebouncedClickListener(this::onSearchClick));
        layoutCoverAllView.setOnClickListener(new DebouncedClickListener(this::onCoverClick));

        headInputClear.setOnClickListener(this::onClearClick);
        headInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the clear icon's layout space while it is hidden.
                headInputClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                headSearch.setEnabled(!StringUtils.isEmptyText(s));
                headSearch.setTextColor(getResources().getColor(StringUtils.isEmptyText(s)
                        ? R.color.main_content_text_color_60
                        : R.color.main_content_text_color));
                // Each edit sets candidateWord for non-empty text or empty for cleared text.
                presenter.setViewType(!StringUtils.isEmptyText(s)
                        ? MyCollectionSearchActivityViewType.candidateWord
                        : MyCollectionSearchActivityViewType.empty);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tip is rebuilt from the whole current text after each change.
                updateInputTips(s.toString());
            }
        });

        headInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acting on ACTION_DOWN only keeps one Enter press to one search. The key counts
                // as consumed only when submitSearch accepted the input.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return submitSearch();
                }
                return false;
            }
        });
        // The soft keyboard is requested 200 ms after the views are set up, not at once.
        headInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showKeyboard(headInput);
            }
        }, 200);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        submitSearch();
    }

    /**
     * Tapping the cover overlay is another way to submit the search.
     */
    private void onCoverClick(View view) {
        submitSearch();
    }

    private void onClearClick(View view) {
        clearInput();
    }

    /**
     * Shortens input longer than 15 characters to its first 15 plus "...", so 20 characters give
     * 18. It puts the result into the tip string and shows the cover and tip layouts. Blank input
     * returns before anything is changed, so an earlier tip is not hidden.
     */
    private void updateInputTips(String input) {
        try {
            if (StringUtils.isBlankText(input)) {
                return;
            }
            if (input.length() > 15) {
                input = input.substring(0, 15) + "...";
            }

            String tips = getString(R.string.search_input_tips_text, input);
            SpannableStringBuilder ssb = new SpannableStringBuilder(tips);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.ornament_color));
            // Colors the span from index 2 to five characters before the tip's end. A formatted
            // tip under 7 characters gives end < start, setSpan throws, and the exception is only
            // printed.
            ssb.setSpan(colorSpan, 2, tips.length() - 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            inputTipsText.setText(ssb);
            showInputTips(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInputTips(boolean show) {
        layoutCoverAllView.setVisibility(show ? View.VISIBLE : View.GONE);
        layoutInputTips.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty input toasts and returns false. Otherwise the keyboard is hidden, the trimmed text
     * goes to presenter.search and true is returned, and the Enter key listener uses that value as
     * its consumed result.
     */
    public boolean submitSearch() {
        String keywords = headInput.getText().toString().trim();
        if (StringUtils.isEditTextEmpty(headInput)) {
            ToastUtils.show(getString(R.string.please_input_keywords));
            return false;
        }
        InputMethodUtils.hideKeyboard(this);
        presenter.search(keywords);
        return true;
    }

    @Override
    public void onSearch(String keyword) {
        // Keywords that arrive with no result fragment present are ignored.
        if (resultFragment != null) {
            resultFragment.setKeyword(keyword);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press clears any text. Back with an empty field falls through to the
        // normal behavior.
        if (!StringUtils.isEditTextEmpty(headInput)) {
            clearInput();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_search_movie);
        // The view setup precedes initPresenter, and the initial empty view type needs the
        // presenter to exist.
        initViews();
        initPresenter();
        presenter.setViewType(MyCollectionSearchActivityViewType.empty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter's pause hook runs from onStop here.
        presenter.onPause();
    }

    @Override
    public void setPresenter(CollectionSearchView presenter) {
        this.presenter = presenter;
    }

    /**
     * Only searchResult touches fragments: it reuses the cached or tagged fragment, or adds a
     * MovieCollectionFragment built with the presenter's collection type, then shows it.
     * candidateWord and empty commit an empty transaction.
     */
    public void showFragmentForType(MyCollectionSearchActivityViewType type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case candidateWord:
                break;
            case searchResult:
                if (resultFragment == null) {
                    resultFragment = (MovieCollectionFragment) getSupportFragmentManager().findFragmentByTag(resultFragmentTag);
                }
                if (resultFragment == null) {
                    resultFragment = MovieCollectionFragment.newInstance(presenter.getCollectionType());
                    transaction.add(R.id.layout_fragment, resultFragment, resultFragmentTag);
                }
                transaction.show(resultFragment);
                break;
            case empty:
                break;
        }
        // This commit runs asynchronously, whereas the removal used commitNow.
        transaction.commit();
    }

    @Override
    public void setViewType(MyCollectionSearchActivityViewType type) {
        boolean showInput;
        // The prior removal leaves nothing under the tag, so each searchResult call builds a new
        // fragment. The cover overlay is shown only for candidateWord.
        removeResultFragment();
        switch (type) {
            case candidateWord:
                showInput = true;
                break;
            case searchResult:
            default:
                showInput = false;
                break;
        }
        showFragmentForType(type);
        layoutCoverAllView.setVisibility(showInput ? View.VISIBLE : View.GONE);
    }
}
