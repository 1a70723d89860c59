/*
 * Runs a channel search screen made of an input bar with clear and search controls, a cover layer
 * with a tips line, and a result fragment. The activity passes itself to SearchPresenter as the
 * view, and implements the SearchView methods displayViewType, updateKeyword and setPresenter.
 * Each text change updates the controls and asks the presenter for the empty or candidateWord view
 * type. The search button, a tap on the cover and the Enter key all go through submitSearch, which
 * passes the trimmed keyword to presenter.startSearch. The presenter is subscribed when it is
 * built and unsubscribed in onDestroy.
 */
package com.android.tvremoteime.ui.sourcesearch.channel2;

import android.app.Activity;
import android.content.Intent;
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
import com.android.tvremoteime.bean.enums.ChannelSearchActivityViewType;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import com.hjq.toast.ToastUtils;

import api.ApiService;
import app.network.ApiClient;
import app.prefs.AppPreferences;

import channelsearch.SearchPresenterContract;
import channelsearch.SearchView;
import channelsearch.SearchPresenter;

import app.dialog.DebouncedClickListener;

import app.util.StringUtils;
import app.util.InputMethodUtils;
import util.ScreenUtils;
import app.util.ImmersiveUtils;

import channel.search.ChannelSearchFragment;

public class ChannelSearch2Activity extends BaseLoginLoadingActivity implements SearchView {
    /**
     * Built in initPresenter and replaceable through setPresenter. The text watcher reads it, so
     * it has to be set before any text change reaches the watcher.
     */
    private SearchPresenterContract presenter;
    /**
     * Null until switchFragment adds a fragment for searchResult, and reset to null each time
     * displayViewType removes the fragment.
     */
    private ChannelSearchFragment resultFragment;
    /**
     * Key used to find the result fragment in the fragment manager, both to remove it and to add
     * it.
     */
    private final String resultFragmentTag = "channelSearchResultFragmentTag";
    private ConstraintLayout rootLayout;
    private LinearLayout actionBar;
    private ConstraintLayout actionBarContent;
    private ImageView backButton;
    private ImageView inputClear;
    private TextView searchButton;
    private View actionBarDivider;
    private EditText inputField;
    private FrameLayout fragmentContainer;
    /**
     * Shown for the candidateWord view type and by showInputTips. A click on it submits the
     * search.
     */
    private ConstraintLayout coverView;
    private ConstraintLayout inputTipsLayout;
    private TextView inputTipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_search_2);
        // Views and listeners are set up before the presenter exists. Nothing in initViews changes
        // the text, so the watcher cannot call the still-null presenter yet.
        initViews();
        initPresenter();
        // Starts in the empty view type, which matches the empty input field.
        presenter.changeViewType(ChannelSearchActivityViewType.empty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe call in initPresenter.
        presenter.unsubscribe();
    }

    private void removeResultFragment() {
        removeFragment(resultFragmentTag);
        // Clearing the cached reference makes switchFragment look the tag up again instead of
        // reusing a fragment that is no longer attached.
        resultFragment = null;
    }

    /**
     * Does nothing when the tag is empty or no fragment has that tag. The removal is done before
     * this returns, so the next search adds a new result fragment.
     */
    private void removeFragment(String tag) {
        if(StringUtils.isEmptyText(tag)) return;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if(fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitNow();
        }
    }

    private void initPresenter() {
        // The presenter gets this activity as its view, an API service built on the second API URL
        // from the app config, and preferences backed by this context.
        presenter = new SearchPresenter(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)), new AppPreferences(this));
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
        // The button starts disabled and dimmed because the field starts empty. After that, the
        // watcher keeps the enabled state and the colour in step with the text.
        searchButton.setEnabled(false);
        searchButton.setTextColor(getResources().getColor(R.color.main_content_text_color_60));
        searchButton.setOnClickListener(new DebouncedClickListener(this::onSearchClick));
        coverView.setOnClickListener(new DebouncedClickListener(this::onCoverClick));
        inputClear.setOnClickListener(this::onClearClick);
        // Every edit, including the setText("") in clearInput, runs onTextChanged before
        // afterTextChanged. So the view type is requested before showInputTips makes the cover and
        // tips visible.
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                inputClear.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                searchButton.setEnabled(!StringUtils.isEmptyText(s));
                searchButton.setTextColor(getResources().getColor(StringUtils.isEmptyText(s) ? R.color.main_content_text_color_60 : R.color.main_content_text_color));
                // Typing "a" and then deleting it asks for candidateWord and then empty.
                presenter.changeViewType(!StringUtils.isEmptyText(s) ? ChannelSearchActivityViewType.candidateWord : ChannelSearchActivityViewType.empty);
            }

            @Override
            public void afterTextChanged(Editable s) {
                showInputTips(s.toString());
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

        // The keyboard is requested through the field's message queue 200 ms later, after onCreate
        // has returned.
        inputField.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showKeyboard(inputField);
            }
        }, 200);
    }

    private void onBackClick(View view) {
        // Goes through onBackPressed, so the arrow also clears non-empty input before it leaves.
        onBackPressed();
    }

    private void onSearchClick(View view) {
        submitSearch();
    }

    private void onCoverClick(View view) {
        submitSearch();
    }

    private void onClearClick(View view) {
        clearInput();
    }

    private void clearInput() {
        // Fires the text watcher, which disables search and asks for the empty view type.
        inputField.setText("");
    }

    /**
     * Starts the screen with no extras; all of its state is built in onCreate.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChannelSearch2Activity.class);
        activity.startActivity(intent);
    }

    /**
     * Returns true only when a search was started. The Enter key listener returns this value, so
     * Enter is consumed only in that case.
     */
    public boolean submitSearch() {
        // Trimming turns "  news " into "news". The emptiness check below reads the field itself,
        // not this trimmed value.
        String keyword = inputField.getText().toString().trim();
        if(StringUtils.isEditTextEmpty(inputField)) {
            ToastUtils.show(getString(R.string.please_input_keywords));
            return false;
        }
        // The keyboard is hidden before the presenter starts the search.
        InputMethodUtils.hideKeyboard(this);
        presenter.startSearch(keyword);
        return true;
    }

    @Override
    public void updateKeyword(String keyword) {
        // Ignored while no result fragment is held, for example after displayViewType has just
        // removed it.
        if(resultFragment != null) {
            resultFragment.searchKeyword(keyword);
        }
    }

    @Override
    public void setPresenter(SearchPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackPressed() {
        // A non-empty field is cleared and the screen stays. Only a press on an empty field
        // reaches the default back handling, so with "cctv" typed it takes two presses to leave.
        if(!StringUtils.isEditTextEmpty(inputField)) {
            clearInput();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void displayViewType(ChannelSearchActivityViewType type) {
        // Removes any result fragment at once, so the searchResult case below adds a new fragment
        // instead of reusing the old one.
        removeResultFragment();
        boolean coverVisible = false;
        switch (type) {
            case candidateWord:
                // Only candidateWord shows the cover; every other type hides it.
                coverVisible = true;
                break;
            default:
                break;
        }
        switchFragment(type);
        // This overrides any cover visibility set earlier by showInputTips. It leaves
        // inputTipsLayout as it was.
        coverView.setVisibility(coverVisible ? View.VISIBLE : View.GONE);
    }

    public void switchFragment(ChannelSearchActivityViewType type) {
        // Committed asynchronously. For any type other than searchResult, the transaction has no
        // operations.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case searchResult:
                if(resultFragment == null) {
                    // A fragment still registered under the tag is reused before a new one is
                    // created.
                    resultFragment = (ChannelSearchFragment) getSupportFragmentManager().findFragmentByTag(resultFragmentTag);
                }
                if(resultFragment == null) {
                    resultFragment = ChannelSearchFragment.newInstance();
                    fragmentTransaction.add(R.id.layout_fragment, resultFragment, resultFragmentTag);
                }
                fragmentTransaction.show(resultFragment);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    private void showInputTips(String text) {
        try {
            // Blank text returns early and leaves the tips views unchanged.
            if(StringUtils.isBlankText(text)) return;
            String inputTips = "";
            // The keyword is capped at 15 characters plus "...". A 20-character input shows its
            // first 15 characters followed by "...", 18 characters in all.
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
        // Sets the top margin to the status bar height so the bar content sits below the status
        // bar once immersive mode is on.
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        actionBarContent.setLayoutParams(layoutParams);
        ImmersiveUtils.setImmersiveMode(this);
    }

    private void setTipsVisible(boolean visibility) {
        // Cover and tips are shown or hidden together; this file only ever calls it with true.
        coverView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        inputTipsLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
