/*
 * Shows a read-only list of promotion methods loaded by PromotionMethodsPresenterImpl. The
 * activity builds the presenter, sets up the list and then asks it to load. The presenter delivers
 * results through showMethods, which replaces the adapter contents and hides the list when there
 * is nothing to show. The "learned" button only closes the screen.
 */
package com.android.tvremoteime.ui.promotionmethods;

import app.adapter.PromotionMethodAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.PromotionMethodItem;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.network.ApiClient;

import app.prefs.AppPreferences;

import promotion.PromotionMethodsPresenter;
import promotion.PromotionMethodsPresenterImpl;
import promotion.PromotionMethodsView;

import app.util.StringUtils;

public class PromotionMethodsActivity extends BaseLoginLoadingActivity implements PromotionMethodsView {
    private RecyclerView recyclerView;

    private TextView learnedButton;

    private PromotionMethodsPresenter presenter;
    private PromotionMethodAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_method_list);
        initPresenter();
        initViews();
        // Loading runs last because showMethods uses the adapter that initViews creates.
        loadData();
    }

    private void initPresenter() {
        String baseUrl = MyApplication.getAppConfig().apiUrl2;
        ApiService apiClient = new ApiService(new ApiClient(baseUrl));
        this.presenter = new PromotionMethodsPresenterImpl(this, apiClient, new AppPreferences(this));
    }

    private void loadData() {
        presenter.loadData();
    }

    private void initAdapter() {
        adapter = new PromotionMethodAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity2());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        showTitleHeader(getString(R.string.promotion_methods_title));
        recyclerView = findViewById(R.id.result_recycler_view);
        learnedButton = findViewById(R.id.learned);
        // Tapping this button only finishes the activity; it sends nothing to the presenter.
        learnedButton.setOnClickListener(this::onLearnedClicked);
        initAdapter();
    }

    private void onLearnedClicked(View view) {
        finish();
    }

    private void setListVisible(boolean isEmpty) {
        // The argument is the emptiness of the delivered list, so true hides the RecyclerView.
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PromotionMethodsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter(PromotionMethodsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMethods(List<PromotionMethodItem> items) {
        adapter.setItems(items);
        // No diff is used here, so every delivery rebinds the whole list.
        adapter.notifyDataSetChanged();
        setListVisible(StringUtils.isListEmpty(items));
    }
}
