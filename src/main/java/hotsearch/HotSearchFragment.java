/*
 * Screen fragment that shows the movie search history as tappable labels and the hot-search
 * results as a horizontally paged list. In onViewCreated it builds its presenter, binds the views
 * and asks the presenter to load data. The presenter then calls back into showHistory, showPages
 * and openSearch on the main thread. Label clicks and the clear-all dialog go to the presenter.
 * Chosen search keys are handed to the host activity through SearchListener.
 */
package hotsearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentListAdapter;
import api.ApiService;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import util.ScreenUtils;
import app.util.StringUtils;

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.kongzue.stacklabelview.StackLabel;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;
import androidx.fragment.app.DialogFragment;

public class HotSearchFragment extends BaseFragment implements HotSearchView {
    private LinearLayout rootLayout;
    private HotSearchPresenter presenter;
    private RelativeLayout historyLayout;

    private TextView titleText;
    private TextView clearAllText;
    private ImageView clearIcon;
    private TextView clearHintText;
    private TextView completeText;

    private StackLabel historyLabels;
    private ConstraintLayout hotContentLayout;
    private ViewPager2 pager;
    private FragmentListAdapter adapter;

    /**
     * Forwards a search key to the host activity. It does nothing when the fragment is detached
     * (no activity) or when the host does not implement SearchListener.
     */
    private void dispatchSearch(String text) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof SearchListener) {
            ((SearchListener) activity).onSearch(text);
        }
    }

    /**
     * Asks for confirmation before clearing. The presenter clears history only from the positive
     * button, so dismissing the dialog keeps every entry.
     */
    private void showClearDialog() {
        showConfirmDialog(getString(R.string.clear_all_history_dialog_message), new IosStyleAlertDialog.PositiveListener() {
            @Override
            public void onPositiveClick(DialogFragment dialog) {
                presenter.clearHistory();
            }
        });
    }

    /**
     * The presenter's constructor calls setPresenter(this), which already assigns the field. The
     * assignment here stores the same object again.
     */
    private void initPresenter() {
        ApiService repository = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        presenter = new HotSearchPresenterImpl(this, repository, new AppPreferences(getContext()));
    }

    /**
     * Must run before presenter.loadData(), because the presenter's main-thread callbacks write
     * into these views.
     */
    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.layout_root);

        historyLayout = view.findViewById(R.id.rl_search_history);
        titleText = view.findViewById(R.id.tv_01);
        clearAllText = view.findViewById(R.id.tv_clear_all);
        clearIcon = view.findViewById(R.id.iv_history_clear);
        clearHintText = view.findViewById(R.id.tv_history_clear_text);
        completeText = view.findViewById(R.id.tv_complete);
        historyLabels = view.findViewById(R.id.sl_search_history);
        hotContentLayout = view.findViewById(R.id.layout_hot_search_content);
        pager = view.findViewById(R.id.view_pager2);

        // Wrapped in DebouncedClickListener so that rapid taps on the clear icon do not stack
        // several confirmation dialogs.
        clearIcon.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        }));

        historyLabels.setOnLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onClick(int index, View v, String text) {
                // The value of historyLabels.isDeleteButton() is passed as the isDelete flag, so a click either
                // deletes or searches.
                presenter.onHistoryClick(index, historyLabels.isDeleteButton());
            }
        });
        setupPager();
    }

    /**
     * Sets up the pager so the current page starts at the default margin and the next page peeks
     * in from the right. On a 1080-pixel-wide screen, sidePadding is (int)(0.24 × 1080) = 259
     * pixels of end padding.
     */
    private void setupPager() {
        int totalWidth = ScreenUtils.getScreenWidth(getContext());
        float oneOfThreeWidthPercent = 0.24f;
        int sidePadding = (int) (oneOfThreeWidthPercent * totalWidth);
        final int defaultStartEndMargin = (int) getResources().getDimension(R.dimen.default_margin_start);
        // Keeps up to five pages on each side attached, so nearby hot-search pages are not rebuilt
        // while swiping.
        pager.setOffscreenPageLimit(5);
        pager.setPageTransformer(new MarginPageTransformer(defaultStartEndMargin));
        // Extra end padding lets the next page show at the edge.
        RecyclerView recyclerView = (RecyclerView) pager.getChildAt(0);
        recyclerView.setPadding(defaultStartEndMargin, 0, sidePadding, 0);
        recyclerView.setClipToPadding(false);
    }

    public static HotSearchFragment newInstance() {
        return new HotSearchFragment();
    }

    @Override
    public void setPresenter(HotSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPages(List<Fragment> pages) {
        adapter = new FragmentListAdapter(getActivity(), pages);
        pager.setAdapter(adapter);
    }

    @Override
    public void openSearch(String key) {
        dispatchSearch(key);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hot_search_2, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initViews(view);
        presenter.loadData();
    }

    /**
     * Only records the key in history; it does not open a search. The presenter reloads and
     * redisplays the history once the save finishes.
     */
    public void search(String searchKey) {
        presenter.saveSearchKey(searchKey);
    }

    @Override
    public void showHistory(List<String> list) {
        boolean isEmpty = StringUtils.isListEmpty(list);
        historyLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        historyLabels.setLabels(list);
        if (isEmpty) {
            historyLabels.setDeleteButton(false);
            completeText.setVisibility(View.GONE);
            clearAllText.setVisibility(View.GONE);
            clearIcon.setVisibility(View.VISIBLE);
            clearHintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Host activities implement this to receive keys picked from the history.
     */
    public interface SearchListener {
        void onSearch(String searchKey);
    }
}
