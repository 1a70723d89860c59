/*
 * Runs a movie search screen that switches between a hot search fragment, a search result
 * fragment, and a cover layer with a tips line shown while typing. The activity passes itself to
 * MovieSearchPresenterImpl, and takes that presenter's calls through setViewType, showKeyword and
 * loadSearchResults. Each text change updates the input controls and asks for the hotSearch view
 * type when the text is empty, or candidateWord otherwise. Searches reach presenter.search from
 * the search button, the cover, Enter, a selected suggestion, or the hot search fragment's
 * callback. Fragments are only hidden, never removed, so once added each one stays, and keeps its
 * state, for as long as the fragment manager holds it.
 */
package com.android.tvremoteime.ui.sourcesearch.movie;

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
import com.android.tvremoteime.bean.enums.MovieSearchActivityViewType;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import com.hjq.toast.ToastUtils;

import api.ApiService;
import app.network.ApiClient;
import app.prefs.AppPreferences;

import search.MovieSearchView;
import search.MovieSearchPresenter;
import search.MovieSearchPresenterImpl;

import app.dialog.DebouncedClickListener;

import app.util.StringUtils;
import app.util.InputMethodUtils;
import util.ScreenUtils;
import app.util.ImmersiveUtils;

import app.movie.search.SearchResultFragment;
import hotsearch.HotSearchFragment;
import suggestion.MovieItem;

public class MovieSourceSearchActivity extends BaseLoginLoadingActivity implements MovieSearchPresenter,
        MovieItem.OnSuggestionListener, HotSearchFragment.SearchListener {
    /**
     * Holds the MovieSearchPresenterImpl built in initPresenter, or one passed to setPresenter.
     * The text watcher reads it, so it has to exist before the text changes.
     */
    private MovieSearchView presenter;
    /**
     * Null until switchFragment first needs the fragment. After that it is kept, because fragments
     * are only hidden.
     */
    private HotSearchFragment hotSearchFragment;
    private SearchResultFragment searchResultFragment;
    /**
     * Tags under which switchFragment adds the two fragments, and by which removeFragment finds
     * them to hide.
     */
    private final String hotSearchFragmentTag = "hotSearch2FragmentTag";
    private final String resultFragmentTag = "movieSearchResultFragmentTag";
    private ConstraintLayout rootLayout;
    private LinearLayout actionBar;
    private ConstraintLayout actionBarContent;
    private ImageView backButton;
    private EditText inputField;
    private ImageView inputClear;
    private TextView searchButton;
    private View actionBarDivider;
    private FrameLayout fragmentContainer;
    private ConstraintLayout coverView;
    private ConstraintLayout inputTipsLayout;
    private TextView inputTipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_source_search);
        initViews();
        initPresenter();
        // Starts on the hot search view, which matches the empty input field.
        presenter.setViewType(MovieSearchActivityViewType.hotSearch);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe call in initPresenter.
        presenter.release();
    }

    /**
     * Each fragment is hidden in its own asynchronous commit and stays added, so switchFragment can
     * show it again.
     */
    private void removeFragments() {
        removeFragment(hotSearchFragmentTag);
        removeFragment(resultFragmentTag);
    }

    /**
     * Hides the fragment instead of removing it. Does nothing for an empty tag or when no fragment
     * has that tag.
     */
    private void removeFragment(String tag) {
        if(StringUtils.isEmptyText(tag)) return;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if(fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }
    }

    private void search(String keyword) {
        // Puts the chosen suggestion or hot keyword into the field, so the field shows what is
        // being searched.
        StringUtils.setTextSafely(inputField, keyword);
        InputMethodUtils.hideEditTextKeyboard(inputField);
        // Unlike submitSearch, this passes the keyword unchanged, with no trim and no emptiness
        // check.
        presenter.search(keyword);
    }

    private void initPresenter() {
        // The presenter gets this activity, an API service on the second API URL from the app
        // config, and preferences backed by this context.
        presenter = new MovieSearchPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)), new AppPreferences(this));
        presenter.subscribe();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.layout_root);
        actionBar = findViewById(R.id.new_action_bar);
        actionBarContent = findViewById(R.id.new_action_bar_content);
        backButton = findViewById(R.id.image_left_back);
        inputField = findViewById(R.id.head_input);
        inputClear = findViewById(R.id.head_input_clear);
        searchButton = findViewById(R.id.head_search);
        actionBarDivider = findViewById(R.id.actionBar_divider);
        fragmentContainer = findViewById(R.id.layout_fragment);
        coverView = findViewById(R.id.layout_cover_all_view);
        inputTipsLayout = findViewById(R.id.layout_input_tips);
        inputTipsText = findViewById(R.id.input_tips_text);

        adjustActionBarTopMargin();
        backButton.setOnClickListener(this::onBackClick);
        // The button starts disabled and dimmed for the empty field; the watcher keeps both in
        // step with the text afterwards.
        searchButton.setEnabled(false);
        searchButton.setTextColor(getResources().getColor(R.color.main_content_text_color_60));
        searchButton.setOnClickListener(new DebouncedClickListener(this::onSearchClick));
        coverView.setOnClickListener(new DebouncedClickListener(this::onCoverClick));
        inputClear.setOnClickListener(this::onClearClick);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                searchButton.setEnabled(!StringUtils.isEmptyText(s));
                searchButton.setTextColor(getResources().getColor(StringUtils.isEmptyText(s) ? R.color.main_content_text_color_60 : R.color.main_content_text_color));
                // Clearing "batman" asks for hotSearch; typing into an empty field asks for
                // candidateWord.
                presenter.setViewType(!StringUtils.isEmptyText(s) ? MovieSearchActivityViewType.candidateWord : MovieSearchActivityViewType.hotSearch);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text leaves the tips unchanged.
                showInputTips(s.toString());
                // The result fragment stays added while hidden, so its filters are reset when the
                // field is emptied. This keeps them from carrying over to the next search.
                if(StringUtils.isEmptyText(s.toString()) && searchResultFragment != null) {
                    searchResultFragment.resetFilters();
                }
            }
        });

        inputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter press is handled. Returning false when the input is empty leaves
                // the key unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return submitSearch();
                } else return false;
            }
        });

        // Requests the keyboard 200 ms later through the field's message queue, after onCreate has
        // returned.
        inputField.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showKeyboard(inputField);
            }
        }, 200);
    }

    private void onBackClick(View view) {
        // Goes through onBackPressed, so the arrow clears non-empty input first.
        onBackPressed();
    }

    private void onSearchClick(View view) {
        submitSearch();
    }

    private void onCoverClick(View view) {
        // Tapping the cover submits the typed text, the same as the search button.
        submitSearch();
    }

    private void onClearClick(View view) {
        clearInput();
    }

    private void clearInput() {
        // Fires the watcher, which asks for hotSearch and resets the result filters.
        inputField.setText("");
    }

    /**
     * Returns true only when a search was started. The Enter key listener returns this value, so
     * Enter is consumed only in that case.
     */
    public boolean submitSearch() {
        // "  dune " becomes "dune". The check below reads the field itself, not this trimmed
        // value.
        String keyword = inputField.getText().toString().trim();
        if(StringUtils.isEditTextEmpty(inputField)) {
            ToastUtils.show(getString(R.string.please_input_keywords));
            return false;
        }
        InputMethodUtils.hideKeyboard(this);
        presenter.search(keyword);
        return true;
    }

    @Override
    public void loadSearchResults(String keyword) {
        // Skipped until the result fragment has been created by switchFragment.
        if(searchResultFragment != null) {
            searchResultFragment.setKeyword(keyword);
        }
    }

    @Override
    public void onSuggestionSelected(String suggestion) {
        // Suggestions and hot search picks both share the search path, so the field text and the
        // keyboard are handled the same way.
        search(suggestion);
    }

    @Override
    public void onSearch(String keyword) {
        search(keyword);
    }

    @Override
    public void onBackPressed() {
        // A non-empty field is cleared and the screen stays; only a press on an empty field
        // reaches the default back handling.
        if(!StringUtils.isEditTextEmpty(inputField)) {
            clearInput();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showKeyword(String keyword) {
        // Forwarded only once the hot search fragment exists.
        if(hotSearchFragment != null) {
            hotSearchFragment.search(keyword);
        }
    }

    @Override
    public void setViewType(MovieSearchActivityViewType type) {
        // Hides both fragments in separate asynchronous commits. Because the fragment manager runs
        // commits in the order they were made, the show queued by switchFragment below runs after
        // them, so the chosen fragment ends up visible.
        removeFragments();
        boolean coverVisible = false;
        switch (type) {
            case candidateWord:
                // Only candidateWord shows the cover. switchFragment shows no fragment for it, so
                // both fragments stay hidden under the cover.
                coverVisible = true;
                break;
            default:
                break;
        }
        switchFragment(type);
        // Overrides any cover visibility set by showInputTips and leaves inputTipsLayout as it
        // was.
        coverView.setVisibility(coverVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(MovieSearchView presenter) {
        this.presenter = presenter;
    }

    public void switchFragment(MovieSearchActivityViewType type) {
        // For candidateWord, or any type other than the two handled below, this commit has no
        // operations.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case hotSearch:
                if (hotSearchFragment == null) {
                    // A fragment still registered under the tag is reused before a new one is
                    // made.
                    hotSearchFragment = (HotSearchFragment) getSupportFragmentManager().findFragmentByTag(hotSearchFragmentTag);
                }
                if (hotSearchFragment == null) {
                    hotSearchFragment = HotSearchFragment.newInstance();
                    // Added only the first time. Later switches just show the same instance, so
                    // its loaded content survives.
                    fragmentTransaction.add(R.id.layout_fragment, hotSearchFragment, hotSearchFragmentTag);
                }
                fragmentTransaction.show(hotSearchFragment);
                break;
            case searchResult:
                if (searchResultFragment == null) {
                    searchResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag(resultFragmentTag);
                }
                if (searchResultFragment == null) {
                    // Created once. Later searches reuse this instance through setKeyword in
                    // loadSearchResults.
                    searchResultFragment = SearchResultFragment.newInstance();
                    fragmentTransaction.add(R.id.layout_fragment, searchResultFragment, resultFragmentTag);
                }
                fragmentTransaction.show(searchResultFragment);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onSearchCancelled() {}

    private void showInputTips(String text) {
        try {
            // Blank text returns early and leaves the tips views as they were.
            if(StringUtils.isBlankText(text)) return;
            String inputTips = "";
            // Input longer than 15 characters is cut. A 20-character title shows its first 15
            // characters plus "...", 18 characters in all.
            if (text.length() > 15) {
                inputTips = text.substring(0, 15) + "...";
            } else {
                inputTips = text;
            }
            // Puts the shortened keyword into the tips string resource.
            inputTips = getString(R.string.search_input_tips_text, inputTips);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(inputTips);
            // Highlight the keyword between the fixed prefix and suffix of the tips text
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ornament_color)), 2, inputTips.length() - 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            inputTipsText.setText(spannableStringBuilder);
            setTipsVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustActionBarTopMargin() {
        ConstraintLayout actionBarContent = findViewById(R.id.new_action_bar_content);
        // The cast holds only while the parent of actionBarContent is a LinearLayout, because the
        // parent decides the type of its children's layout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBarContent.getLayoutParams();
        // Sets the top margin to the status bar height so the bar content clears the status bar
        // once immersive mode is on.
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        actionBarContent.setLayoutParams(layoutParams);
        ImmersiveUtils.setImmersiveMode(this);
    }

    private void setTipsVisible(boolean visibility) {
        // Cover and tips always change together; the only caller passes true.
        coverView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        inputTipsLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
