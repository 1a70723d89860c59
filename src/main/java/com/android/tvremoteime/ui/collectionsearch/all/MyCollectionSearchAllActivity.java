/*
 * Lets the user type a keyword, shows it in a tappable tip overlay while typing, and hands
 * confirmed searches to the presenter, which drives the screen through setViewType and onSearch.
 * onCreate wires the views, then calls initPresenter, which reads the type extra and builds a
 * CollectionSearchPresenterImpl with an ApiService on apiUrl2 and AppPreferences, then sets the
 * empty view type. Each text edit switches the view type between empty and candidateWord.
 * setViewType first hides the result fragment, then switchFragment adds or reuses a
 * HistoryFragment only for searchResult. Back clears non-empty input before leaving the screen.
 */
package com.android.tvremoteime.ui.collectionsearch.all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import app.dialog.DebouncedClickListener;
import app.prefs.AppPreferences;
import app.util.ImmersiveUtils;
import app.util.InputMethodUtils;
import util.ScreenUtils;
import app.util.StringUtils;

import app.collection.search.CollectionSearchPresenter;
import app.collection.search.CollectionSearchPresenterImpl;
import app.collection.search.CollectionSearchView;

import com.hjq.toast.ToastUtils;

import ui.history.HistoryFragment;

import api.ApiService;
import app.network.ApiClient;

/**
 * Search screen for one collection type, read from the "collection_type" extra that start() puts
 * in. Results show in a HistoryFragment, and the presenter drives which view type is visible.
 */
public class MyCollectionSearchAllActivity extends BaseLoginLoadingActivity implements CollectionSearchPresenter {
    private ConstraintLayout layoutRoot;
    private LinearLayout actionBar2;
    private ConstraintLayout actionBarContent2;
    private ImageView backButton;
    private EditText inputEdit;
    private ImageView inputClearButton;
    private TextView searchButton;
    private View actionBarDivider2;
    private FrameLayout fragmentContainer;
    private ConstraintLayout coverView, inputTipsLayout;
    private TextView inputTipsText;
    /**
     * The HistoryFragment is added under this tag and found again by it when shown or hidden.
     */
    private final String searchResultFragmentTag = "movieSearchResultFragmentTag";//搜索结果tag
    /**
     * Null until the searchResult view type is first shown.
     */
    private HistoryFragment searchResultFragment;
    private CollectionSearchView presenter;


    /**
     * Sets the header's top margin to the status bar height so it sits below the status bar in
     * immersive mode; the cast requires the header's parent to be a LinearLayout.
     */
    private void adjustActionBarTopMargin() {
        ConstraintLayout header2 = findViewById(R.id.new_action_bar_content);
        LinearLayout.LayoutParams headerParams2 = (LinearLayout.LayoutParams) header2.getLayoutParams();
        headerParams2.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        header2.setLayoutParams(headerParams2);
        ImmersiveUtils.setImmersiveMode(this);
    }

    private void clearInput() {
        inputEdit.setText("");
    }

    private void removeSearchFragment() {
        removeFragmentByTag(searchResultFragmentTag);
    }

    /**
     * 去除子Fragment
     */
    private void removeFragmentByTag(String tag) {
        // An empty tag returns without touching the fragment manager.
        if (StringUtils.isEmptyText(tag)) {
            return;
        }
        Fragment childFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (childFragment != null) {
            FragmentTransaction childTransaction = getSupportFragmentManager().beginTransaction();
            // The fragment is hidden, not removed, so it stays in the manager and switchFragment
            // can find it by tag and show it again.
            childTransaction.hide(childFragment);
            childTransaction.commit();
        }
    }

    private void initPresenter() {
        // start() writes this extra from type.getValue(); launched another way it is null.
        String collectionType = this.getIntent().getStringExtra("collection_type");
        presenter = new CollectionSearchPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)), new AppPreferences(this.getActivity2()));
        // onResume runs here before the type is set and again from the activity's own onResume.
        presenter.onResume();
        presenter.setCollectionType(collectionType);
    }

    private void initViews() {
        layoutRoot = findViewById(R.id.layout_root);
        actionBar2 = findViewById(R.id.new_action_bar);
        actionBarContent2 = findViewById(R.id.new_action_bar_content);
        backButton = findViewById(R.id.image_left_back);
        inputEdit = findViewById(R.id.head_input);
        inputClearButton = findViewById(R.id.head_input_clear);
        searchButton = findViewById(R.id.head_search);
        actionBarDivider2 = findViewById(R.id.actionBar_divider);
        fragmentContainer = findViewById(R.id.layout_fragment);
        coverView = findViewById(R.id.layout_cover_all_view);
        inputTipsLayout = findViewById(R.id.layout_input_tips);
        inputTipsText = findViewById(R.id.input_tips_text);
        adjustActionBarTopMargin();

        backButton.setOnClickListener(v -> onBackClick(v));

        // The search button starts disabled and dimmed; onTextChanged enables it once text is
        // present.
        searchButton.setEnabled(false);
        searchButton.setTextColor(getResources().getColor(R.color.main_content_text_color_60));
        searchButton.setOnClickListener(new DebouncedClickListener(v -> onSearchClick(v)));
        coverView.setOnClickListener(new DebouncedClickListener(v -> onCoverClick(v)));
        inputClearButton.setOnClickListener(v -> onClearClick(v));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // INVISIBLE keeps the clear button's space, so the field does not shift as it
                // appears and disappears.
                inputClearButton.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                searchButton.setEnabled(!StringUtils.isEmptyText(s));
                searchButton.setTextColor(getResources().getColor(StringUtils.isEmptyText(s) ? R.color.main_content_text_color_60 : R.color.main_content_text_color));
                // Non-empty text selects candidateWord, which shows the cover view; empty text
                // selects the empty view type.
                presenter.setViewType(StringUtils.isEmptyText(s) ? MyCollectionSearchActivityViewType.empty : MyCollectionSearchActivityViewType.candidateWord);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after onTextChanged, so the view type is set before the tip text is
                // rebuilt.
                showInputTips(editable.toString());
            }
        });
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only an ENTER key-down searches; the event is consumed only when search ran, so
                // with empty input the key passes on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return search();
                }
                return false;
            }
        });
        // The keyboard opens 200 ms after setup rather than at once.
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showKeyboard(inputEdit);
            }
        }, 200);

    }

    private void onBackClick(View view) {
        onBackPressed();
    }


    private void onSearchClick(View view) {
        search();
    }

    private void onCoverClick(View view) {
        // Tapping the tip overlay runs the same search as the button.
        search();
    }

    private void onClearClick(View view) {
        clearInput();
    }

    private void showInputTips(String inputText) {
        try {
            // Blank or whitespace-only text returns early and leaves the previous tip unchanged.
            if (StringUtils.isBlankText(inputText)) {
                return;
            }
            String displayText = "";
            // Input longer than 15 characters is cut: a 20-character entry becomes its first 15
            // characters plus "...", 18 in all.
            if (inputText.length() > 15) {
                displayText = inputText.substring(0, 15) + "...";
            } else {
                displayText = inputText;
            }
            displayText = getString(R.string.search_input_tips_text, displayText);
            SpannableStringBuilder builder = new SpannableStringBuilder(displayText);
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.ornament_color));
            // Highlights the entered text between the fixed prefix and suffix of the tip
            builder.setSpan(greenSpan, 2, displayText.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            inputTipsText.setText(builder);
            setInputTipsVisible(true);
        } catch (Exception e) {
            // Any exception while building the tip is printed and the tip stays as it was.
            e.printStackTrace();
        }
    }

    private void setInputTipsVisible(boolean visible) {
        coverView.setVisibility(visible ? View.VISIBLE : View.GONE);
        inputTipsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void start(Activity activity, CollectionType type) {
        Intent intent = new Intent(activity, MyCollectionSearchAllActivity.class);
        intent.putExtra("collection_type", type.getValue());
        activity.startActivity(intent);
    }

    public boolean search() {
        // The key sent to the presenter is trimmed, while the emptiness check reads the field
        // itself.
        String key = inputEdit.getText().toString().trim();
        // With empty input a toast appears, the keyboard stays open and false is returned.
        if (StringUtils.isEditTextEmpty(inputEdit)) {
            ToastUtils.show(getString(R.string.please_input_keywords));
            return false;
        }
        InputMethodUtils.hideKeyboard(this);
        presenter.search(key);
        return true;
    }

    @Override
    public void onSearch(String key) {
        // If the result fragment has not been created yet, the key is not stored anywhere here.
        if (searchResultFragment != null) {
            searchResultFragment.setPendingCategory(key);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press with text only clears it; the next one leaves the screen.
        if (!StringUtils.isEditTextEmpty(inputEdit)) {
            clearInput();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_search_all);
        initViews();
        initPresenter();
        // Starts in the empty view type, so no result fragment and no cover view are shown.
        presenter.setViewType(MyCollectionSearchActivityViewType.empty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void setPresenter(CollectionSearchView p) {
        this.presenter = p;
    }

    public void switchFragment(MyCollectionSearchActivityViewType viewToShow) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // For empty, and for any type other than searchResult, an empty transaction is committed
        // and nothing is shown.
        if (viewToShow != MyCollectionSearchActivityViewType.empty) {
            switch (viewToShow) {
                case searchResult:
                    if (searchResultFragment == null) {
                        // Reuses a fragment the manager already holds under the tag before
                        // creating a new one.
                        searchResultFragment = (HistoryFragment) getSupportFragmentManager().findFragmentByTag(searchResultFragmentTag);
                    }
                    if (searchResultFragment == null) {
                        // The new fragment gets the presenter's collection type; it is added once
                        // and shown on later switches.
                        searchResultFragment = HistoryFragment.newInstance(presenter.getCollectionType());
                        transaction.add(R.id.layout_fragment, searchResultFragment, searchResultFragmentTag);
                    }
                    transaction.show(searchResultFragment);
                    break;
            }
        }
        transaction.commit();
    }

    @Override
    public void setViewType(MyCollectionSearchActivityViewType viewToShow) {
        // Remove the previous search result fragment
        removeSearchFragment();

        // Determine if the coverView should be shown
        boolean showCoverView = false;
        // Only candidateWord shows the cover view; every other type hides it.
        switch (viewToShow) {
            case candidateWord:
                showCoverView = true;
                break;
            default:
                showCoverView = false;
                break;
        }

        // Switch to the appropriate fragment
        switchFragment(viewToShow);

        // Set the visibility of the coverView
        coverView.setVisibility(showCoverView ? View.VISIBLE : View.GONE);

    }


}
