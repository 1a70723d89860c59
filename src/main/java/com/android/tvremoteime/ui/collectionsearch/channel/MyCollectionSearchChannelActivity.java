/*
 * Hosts a keyword search whose results appear in one ChannelCollectionFragment created for
 * CollectionType.IpTv inside layout_fragment. Typing toggles the clear icon and the search button,
 * passes a view type to the presenter and rebuilds a colored tip. Enter, the search button and a
 * tap on the cover overlay all go through submitSearch, which hands the keyword to the presenter.
 * onCreate builds the views before the presenter, and searchKeyword reaches the fragment only
 * after setViewType(searchResult) has created it.
 */
package com.android.tvremoteime.ui.collectionsearch.channel;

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
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.bean.enums.MyCollectionSearchActivityViewType;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import app.playhistory.ChannelCollectionFragment;
import collectionsearch.CollectionSearchPresenter;
import collectionsearch.CollectionSearchPresenterImpl;
import collectionsearch.CollectionSearchView;
import api.ApiService;
import app.dialog.DebouncedClickListener;
import app.prefs.AppPreferences;
import app.network.ApiClient;
import com.hjq.toast.ToastUtils;
import app.util.ImmersiveUtils;
import app.util.InputMethodUtils;
import util.ScreenUtils;
import app.util.StringUtils;

/**
 * Receives the CollectionSearchPresenter callbacks (searchKeyword, setViewType, setPresenter) and
 * sends user actions to a CollectionSearchView instance held in presenter.
 */
@Deprecated
public class MyCollectionSearchChannelActivity extends BaseLoginLoadingActivity implements CollectionSearchPresenter {
    private ConstraintLayout layoutRoot;
    private LinearLayout actionBar3;
    private ConstraintLayout actionBarContent3;
    private ImageView imageLeftBack;
    private EditText headInput;
    private ImageView headInputClear;
    private TextView headSearch;
    private View actionBarDivider3;
    private FrameLayout layoutFragment;
    private ConstraintLayout layoutCoverAllView;
    private ConstraintLayout layoutInputTips;
    private TextView inputTipsText;

    /**
     * showFragmentForType adds the result fragment under this tag, and removeFragmentByTag looks
     * it up and removes it by the same tag.
     */
    private final String resultFragmentTag = "movieSearchResultFragmentTag";
    /**
     * Cached result fragment. It is null until showFragmentForType(searchResult) adds one, and
     * setViewType resets it to null on every call.
     */
    private ChannelCollectionFragment resultFragment;
    /**
     * Created in initPresenter and replaceable through setPresenter. The text watcher and the
     * lifecycle hooks all call it, so it must be set before the first edit.
     */
    private CollectionSearchView presenter;

    // Pushes the action bar content below the status bar.
    private void adjustActionBarTopMargin() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.new_action_bar_content);
        // The cast requires the action-bar content to sit directly in a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) constraintLayout.getLayoutParams();
        // The top margin equals the status-bar height, so the bar content starts below the status
        // bar once immersive mode is applied.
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
     * Removes the fragment with this tag if there is one. An empty tag or a missing fragment does
     * nothing.
     */
    private void removeFragmentByTag(String tag) {
        if (StringUtils.isEmptyText(tag)) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            // commitNow applies the removal at once, so a findFragmentByTag right after it, as in
            // showFragmentForType, no longer returns the removed fragment.
            transaction.commitNow();
        }
    }

    private void initPresenter() {
        // Builds the presenter with an API client on apiUrl2 and app preferences, then calls its
        // onResume straight away.
        presenter = new CollectionSearchPresenterImpl(this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(getActivity2()));
        presenter.onResume();
    }

    private void initViews() {
        layoutRoot = (ConstraintLayout) findViewById(R.id.layout_root);
        actionBar3 = (LinearLayout) findViewById(R.id.new_action_bar);
        actionBarContent3 = (ConstraintLayout) findViewById(R.id.new_action_bar_content);
        imageLeftBack = (ImageView) findViewById(R.id.image_left_back);
        headInput = (EditText) findViewById(R.id.head_input);
        headInputClear = (ImageView) findViewById(R.id.head_input_clear);
        headSearch = (TextView) findViewById(R.id.head_search);
        actionBarDivider3 = (View) findViewById(R.id.actionBar_divider);

        layoutFragment = (FrameLayout) findViewById(R.id.layout_fragment);
        layoutCoverAllView = (ConstraintLayout) findViewById(R.id.layout_cover_all_view);
        layoutInputTips = (ConstraintLayout) findViewById(R.id.layout_input_tips);
        inputTipsText = (TextView) findViewById(R.id.input_tips_text);

        adjustActionBarTopMargin();
        imageLeftBack.setOnClickListener(this::onBackClick);
        // The search button starts disabled and greyed out. onTextChanged enables it and restores
        // the normal color once the input is non-empty.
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
                // INVISIBLE hides the clear icon but keeps its space in the layout.
                headInputClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                headSearch.setEnabled(!StringUtils.isEmptyText(s));
                headSearch.setTextColor(getResources().getColor(StringUtils.isEmptyText(s)
                        ? R.color.main_content_text_color_60
                        : R.color.main_content_text_color));
                // Runs on every keystroke: non-empty text asks for candidateWord, and emptied text
                // asks for empty.
                presenter.setViewType(!StringUtils.isEmptyText(s)
                        ? MyCollectionSearchActivityViewType.candidateWord
                        : MyCollectionSearchActivityViewType.empty);
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateInputTips(s.toString());
            }
        });

        headInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN starts a search, so one Enter press searches once. Returning
                // submitSearch's result consumes the key only when a search was actually sent.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return submitSearch();
                }
                return false;
            }
        });

        // Asks for the soft keyboard 200 ms after setup rather than straight away.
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
     * A tap on the cover overlay submits the search, just like the search button.
     */
    private void onCoverClick(View view) {
        submitSearch();
    }

    private void onClearClick(View view) {
        clearInput();
    }

    /**
     * Truncates the input to 15 characters plus "...", formats it into the tip and shows both the
     * cover and the tip layouts. For example, "abcdefghijklmnopq" (17 characters) becomes
     * "abcdefghijklmno...". Blank input returns early without hiding a tip shown earlier.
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
            // Colors from index 2 up to five characters before the end of the formatted tip. If
            // the tip is shorter than 7 characters, end comes before start, setSpan throws, and
            // the catch only logs the exception.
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
     * Hides the keyboard and gives the trimmed input to the presenter, returning true. Empty input
     * shows a toast and returns false instead, and the key listener passes that value on as its
     * consumed flag.
     */
    public boolean submitSearch() {
        String keywords = headInput.getText().toString().trim();
        if (StringUtils.isEditTextEmpty(headInput)) {
            ToastUtils.show(getString(R.string.please_input_keywords));
            return false;
        }
        InputMethodUtils.hideKeyboard(this);
        presenter.onSearchKeyword(keywords);
        return true;
    }

    @Override
    public void searchKeyword(String keyword) {
        // A keyword that arrives while no result fragment exists is dropped.
        if (resultFragment != null) {
            resultFragment.reloadWithKeyword(keyword);
        }
    }

    @Override
    public void onBackPressed() {
        // Back with text in the field only clears the input. A second back, with the field empty,
        // leaves the activity.
        if (!StringUtils.isEditTextEmpty(headInput)) {
            clearInput();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_search_channel);
        // Views come first because initPresenter and the view-type call below rely on them, and
        // the initial setViewType needs the presenter built.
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
        // The presenter's pause hook is tied to onStop here, not onPause.
        presenter.onPause();
    }

    @Override
    public void setPresenter(CollectionSearchView presenter) {
        this.presenter = presenter;
    }

    /**
     * Only searchResult changes fragments: it reuses the cached or tagged
     * ChannelCollectionFragment, or adds a new one to layout_fragment, and then shows it.
     * candidateWord and empty commit an empty transaction.
     */
    public void showFragmentForType(MyCollectionSearchActivityViewType type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case candidateWord:
                break;
            case searchResult:
                if (resultFragment == null) {
                    resultFragment = (ChannelCollectionFragment) getSupportFragmentManager().findFragmentByTag(resultFragmentTag);
                }
                if (resultFragment == null) {
                    resultFragment = ChannelCollectionFragment.newInstance(CollectionType.IpTv);
                    transaction.add(R.id.layout_fragment, resultFragment, resultFragmentTag);
                }
                transaction.show(resultFragment);
                break;
            case empty:
                break;
        }
        // commit is scheduled asynchronously, unlike the commitNow used for removal.
        transaction.commit();
    }

    @Override
    public void setViewType(MyCollectionSearchActivityViewType type) {
        boolean showInput;
        // Removing first means that showFragmentForType finds no fragment by tag, so each
        // setViewType(searchResult) creates a new result fragment. The cover stays visible only
        // for candidateWord.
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
