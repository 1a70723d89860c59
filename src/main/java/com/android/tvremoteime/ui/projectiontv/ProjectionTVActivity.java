/*
 * Lists the devices that a projection item can be cast to, and opens the control screen for the
 * chosen one. The activity builds a ProjectionTVPresenterImpl, gives it the AirplayAddressItem
 * from its launch intent, and then acts as its view. The presenter sends device lists through
 * showDevices and scan state through showScanState, and calls openControlPage after selectDevice.
 * Row taps and the refresh icon go back to the presenter. Resume, stop and destroy are forwarded
 * to it, and destroy also releases the shared LelinkCastManager instance.
 */
package com.android.tvremoteime.ui.projectiontv;

import app.adapter.AirplayListAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.LelinkCastManager;
import com.android.tvremoteime.mode.AirplayAddressItem;
import com.android.tvremoteime.mode.AirplayDeviceItem;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.projectiontv.control.ProjectionTVControlActivity;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.dialog.DebouncedClickListener;

import app.network.ApiClient;

import app.prefs.AppPreferences;

import projection.ProjectionTVPresenter;
import projection.ProjectionTVPresenterImpl;
import projection.ProjectionTVView;

import app.util.StringUtils;

public class ProjectionTVActivity extends BaseLoginLoadingActivity implements ProjectionTVView {
    private ProjectionTVPresenter presenter;
    private TextView noDeviceTips;
    private ConstraintLayout topTipsLayout;
    private TextView topTipsTitle;
    private ProgressBar topTipsProgress;
    private ImageView topTipsRefresh;
    private RecyclerView deviceList;
    private AirplayListAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built first and the intent item is read last. By the time the presenter
        // receives the item, the adapter and every view used by showDevices and showScanState
        // already exist.
        setContentView(R.layout.activity_projection_tvactivity);
        initPresenter();
        initViews();
        readIntentItem();
    }

    private void initViews() {
        showTitleHeader(getString(R.string.projection_tv_activity_title));
        topTipsLayout = findViewById(R.id.layout_top_tips);
        topTipsTitle = findViewById(R.id.top_tips_title);
        topTipsProgress = findViewById(R.id.top_tips_ProgressBar);
        topTipsRefresh = findViewById(R.id.top_tips_refresh);
        deviceList = findViewById(R.id.recyclerView);
        noDeviceTips = findViewById(R.id.tv_no_device_tips);
        initDeviceList();
        // Refresh goes through DebouncedClickListener, while the row clicks set up in
        // initDeviceList use a plain listener.
        topTipsRefresh.setOnClickListener(new DebouncedClickListener(this::onRefreshClicked));
    }

    private void onRefreshClicked(View view) {
        this.presenter.refreshDevices();
    }

    /**
     * Callers pass whether the list is empty (see showDevices), so true hides the RecyclerView and
     * false shows it.
     */
    private void setDeviceListVisible(boolean hasDevices) {
        deviceList.setVisibility(hasDevices ? View.GONE : View.VISIBLE);
    }

    private void initDeviceList() {
        deviceAdapter = new AirplayListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity2());
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setListener(new AirplayListAdapter.AirplayItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the row position is passed on, and the presenter resolves it against the
                // items it last sent to showDevices.
                presenter.selectDevice(position);
            }
        });
    }

    private void readIntentItem() {
        Intent intent = getIntent();
        // This key must match the one written by start(); a launch made any other way finds no
        // item.
        AirplayAddressItem item = intent.getParcelableExtra("airplayAddressItem");
        // Without an item the screen closes before the presenter is bound, so bindDevice is never
        // called with null.
        if (item == null) {
            finish();
            return;
        }
        presenter.bindDevice(item);
    }

    private void initPresenter() {
        String baseUrl = MyApplication.getAppConfig().apiUrl2;
        ApiService apiClient = new ApiService(new ApiClient(baseUrl));
        this.presenter = new ProjectionTVPresenterImpl(this, apiClient, new AppPreferences(getActivity2()));
    }

    @Override
    public void setPresenter(ProjectionTVPresenter presenter) {
        this.presenter = presenter;
    }

    public static void start(Context context, AirplayAddressItem item) {
        Intent intent = new Intent(context, ProjectionTVActivity.class);
        intent.putExtra("airplayAddressItem", item);
        context.startActivity(intent);
    }

    @Override
    public void showDevices(List<AirplayDeviceItem> items, DiffUtil.DiffResult listCallBack) {
        // The adapter gets the new list before the diff is dispatched, so the change notifications
        // match its contents. A null diff falls back to a full rebind.
        deviceAdapter.setItems(items);
        if (listCallBack != null) {
            listCallBack.dispatchUpdatesTo(deviceAdapter);
        } else {
            deviceAdapter.notifyDataSetChanged();
        }
        setDeviceListVisible(StringUtils.isListEmpty(items));
    }

    @Override
    public void openControlPage(AirplayAddressItem item) {
        ProjectionTVControlActivity.start(this, item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        // The cast manager singleton is released after the presenter, so the presenter's release
        // runs while the manager is still live.
        LelinkCastManager.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void showScanState(boolean scaning) {
        // When the flag is true, the progress bar hides, the refresh icon appears and the title
        // switches to the scan-end text. False reverses all three.
        topTipsProgress.setVisibility(scaning ? View.GONE : View.VISIBLE);
        topTipsRefresh.setVisibility(scaning ? View.VISIBLE : View.GONE);
        // The no-device hint shows only in the true state and only when the presenter reports that
        // it has no devices.
        boolean isVisible = scaning && !presenter.hasDevices();
        noDeviceTips.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        topTipsTitle.setText(scaning ? R.string.scan_end_top_tips_title : R.string.top_tips_title);
    }
}
