/*
 * Shows one list of PlayerSettingGlobalItem options and returns the tapped index to the caller.
 * start packs the list and its PlayerSettingListType into extras and launches this screen for a
 * result with StatusCodes.thirdCode. onCreate builds the presenter and RecyclerView, then hands
 * the list from the extras to the presenter, which fills the adapter through showSettings. A tap
 * goes to onSettingSelected, and the presenter's updateSelection call sets RESULT_OK with the type
 * and position and closes the screen.
 */
package com.android.tvremoteime.ui.setting.playersettinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.PlayerSettingGlobalItem;
import com.android.tvremoteime.bean.enums.PlayerSettingListType;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import app.adapter.PlayerSettingAdapter;

import app.player.settings2.PlayerSettingsView;
import app.player.settings2.PlayerSettingsPresenter;
import app.player.settings2.PlayerSettingsPresenterImpl;

import app.playback.StatusCodes;

import api.ApiService;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.util.StringUtils;

import java.util.ArrayList;

public class PlayerSettingListActivity extends BaseLoginLoadingActivity implements PlayerSettingsView
{
    private PlayerSettingAdapter adapter;
    private RecyclerView recyclerView;
    private PlayerSettingsPresenter presenter;
    /**
     * Kept from the extras so updateSelection can echo it back; stays null if readIntentExtras
     * returned early.
     */
    private PlayerSettingListType settingType;

    private void readIntentExtras()
    {
        // Returns without touching the presenter when extras are absent, the list is empty or the
        // type is missing, so the screen then shows no items.
        if(getIntent() == null || getIntent().getExtras() == null)
            return;
        ArrayList<PlayerSettingGlobalItem> settings = getIntent().getExtras().getParcelableArrayList("player_setting_list");
        if(StringUtils.isListEmpty(settings))
            return;
        settingType = (PlayerSettingListType) getIntent().getExtras().getSerializable("player_setting_list_type");
        if(settingType == null)
            return;
        presenter.setSettings(settings);
    }

    private void createPresenter()
    {
        presenter = new PlayerSettingsPresenterImpl(this
                , new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2))
                , new AppPreferences(getActivity2()));
    }

    private void setupRecyclerView()
    {
        adapter = new PlayerSettingAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity2());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        adapter.setListener(new PlayerSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position is passed through unchanged; the presenter answers with
                // updateSelection.
                presenter.onSettingSelected(position);
            }
        });
    }

    private void initViews()
    {
        recyclerView = findViewById(R.id.recycler_view);

        showTitleHeader(getString(R.string.player_setting_list_title));

        setupRecyclerView();
    }

    public static void start(Activity activity, PlayerSettingListType settingType, ArrayList<PlayerSettingGlobalItem> settings)
    {
        Intent intent = new Intent(activity, PlayerSettingListActivity.class);
        Bundle extras = new Bundle();
        // These keys are the ones readIntentExtras reads back.
        extras.putParcelableArrayList("player_setting_list", settings);
        extras.putSerializable("player_setting_list_type", settingType);
        intent.putExtras(extras);
        // The request code must equal the one PlayerSettingActivity.onActivityResult checks, or
        // the result is ignored there.
        activity.startActivityForResult(intent, StatusCodes.thirdCode);
    }

    @Override
    public void setPresenter(PlayerSettingsPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_setting_list);

        // readIntentExtras runs last because it calls the presenter and may lead to showSettings,
        // which needs the adapter created in setupRecyclerView.
        createPresenter();
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void updateSelection(int position)
    {
        Intent intent = new Intent();
        // Extras are added only when a type is known; RESULT_OK is set either way, so the caller
        // then reads position 0 and a null type.
        if(settingType != null)
        {
            intent.putExtra("player_setting_list_type", settingType);
            intent.putExtra("player_setting_list_position", position);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showSettings(ArrayList<PlayerSettingGlobalItem> settings)
    {
        // Replaces the whole item set and rebinds every row.
        adapter.setItems(settings);
        adapter.notifyDataSetChanged();
    }
}
