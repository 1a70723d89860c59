/*
 * Shows the player engine and decode choice for movies and for TV, and lets the user change each
 * one through a separate list screen. onCreate builds a PlayerSettingViewImpl with an ApiService
 * and AppPreferences, finds the views, then calls init; the presenter writes the current values
 * back through the four set methods. A tap on a row asks the presenter for that row's options,
 * which it answers through updateList by opening PlayerSettingListActivity for a result. The
 * chosen position and list type come back in onActivityResult and go to selectItem. The presenter
 * is subscribed on resume, stopped on stop and unsubscribed on destroy.
 */
package com.android.tvremoteime.ui.setting.playersetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.PlayerSettingGlobalItem;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.PlayerSettingListType;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.setting.playersettinglist.PlayerSettingListActivity;
import com.yiqikan.tv.mobile.R;

import app.player.settings.PlayerSettingPresenter;
import app.player.settings.PlayerSettingView;
import app.player.settings.PlayerSettingViewImpl;

import app.playback.StatusCodes;

import api.ApiService;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.dialog.DebouncedClickListener;

import java.util.ArrayList;

public class PlayerSettingActivity extends BaseLoginLoadingActivity implements PlayerSettingPresenter
{
    /**
     * Each setting row has a clickable layout, a label and a value TextView; after setup only the
     * value views are written, by the set methods.
     */
    private RelativeLayout moviePlayerLayout;
    private TextView moviePlayerText;
    private TextView moviePlayerValue;
    private RelativeLayout movieDecodeLayout;
    private TextView movieDecodeText;
    private TextView movieDecodeValue;

    private RelativeLayout tvPlayerLayout;
    private TextView tvPlayerText;
    private TextView tvPlayerValue;
    private RelativeLayout tvDecodeLayout;
    private TextView tvDecodeText;
    private TextView tvDecodeValue;

    /**
     * Receives every row click, lifecycle call and list result; assigned in createPresenter and
     * replaceable through setPresenter.
     */
    private PlayerSettingView presenter;

    private void startPresenter()
    {
        presenter.init();
    }

    private void createPresenter()
    {
        // The activity is passed as the callback target for updateList and the set methods; this
        // must run before startPresenter, which calls init on this field.
        presenter = new PlayerSettingViewImpl(this
                , new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2))
                , new AppPreferences(getActivity2()));
    }

    private void initViews()
    {
        moviePlayerLayout = findViewById(R.id.movie_player_layout);
        moviePlayerText = findViewById(R.id.movie_player_text);
        moviePlayerValue = findViewById(R.id.movie_player_valuet);
        movieDecodeLayout = findViewById(R.id.movie_decode_layout);
        movieDecodeText = findViewById(R.id.movie_decode_text);
        movieDecodeValue = findViewById(R.id.movie_decode_valuet);
        tvPlayerLayout = findViewById(R.id.tv_player_layout);
        tvPlayerText = findViewById(R.id.tv_player_text);
        tvPlayerValue = findViewById(R.id.tv_player_valuet);
        tvDecodeLayout = findViewById(R.id.tv_decode_layout);
        tvDecodeText = findViewById(R.id.tv_decode_text);
        tvDecodeValue = findViewById(R.id.tv_decode_valuet);

        showTitleHeader(getString(R.string.player_setting_name));

        moviePlayerLayout.setOnClickListener(new DebouncedClickListener(this::onMoviePlayerClick));
        movieDecodeLayout.setOnClickListener(new DebouncedClickListener(this::onMovieDecodeClick));
        tvPlayerLayout.setOnClickListener(new DebouncedClickListener(this::onTvPlayerClick));
        tvDecodeLayout.setOnClickListener(new DebouncedClickListener(this::onTvDecodeClick));
    }

    /**
     * Each of the four row handlers only forwards to the presenter; the option list it produces
     * comes back through updateList.
     */
    private void onMoviePlayerClick(View view)
    {
        presenter.showMovieEngineItems();
    }

    private void onMovieDecodeClick(View view)
    {
        presenter.showMovieDecodeItems();
    }

    private void onTvPlayerClick(View view)
    {
        presenter.showTvEngineItems();
    }

    private void onTvDecodeClick(View view)
    {
        presenter.showTvDecodeItems();
    }

    public static void launch(Activity activity)
    {
        // Starts the screen with no extras; all displayed values come from the presenter.
        Intent intent = new Intent(activity, PlayerSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_setting);

        // Order matters: the presenter must exist before init is called, and init runs after
        // initViews so any set call it makes finds the value TextViews already assigned.
        createPresenter();
        initViews();
        startPresenter();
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
        // Subscribing here and stopping in onStop pair up over each visible period; unsubscribe is
        // called once, in onDestroy.
        presenter.subscribe();
    }

    @Override
    public void updateList(PlayerSettingListType type, ArrayList<PlayerSettingGlobalItem> settings)
    {
        // Opens the list for a result with StatusCodes.thirdCode, the request code that
        // onActivityResult checks below.
        PlayerSettingListActivity.start(this, type, settings);
    }

    @Override
    public String getManagerName(PlayerManagerType manager)
    {
        // Null yields an empty label; each of AUTO, EXO, IJK and ALI picks its own string
        // resource, e.g. EXO gives the text of R.string.player_engine_exo.
        if(manager == null)
            return "";
        int resId = -1;
        switch (manager)
        {
            case AUTO:
                resId = R.string.player_engine_default;
                break;
            case EXO:
                resId = R.string.player_engine_exo;
                break;
            case IJK:
                resId = R.string.player_engine_ijk;
                break;
            case ALI:
                resId = R.string.player_engine_ali;
                break;
        }

        return getString(resId);
    }

    @Override
    public String getDecodeName(PlayerDecodeType decode)
    {
        // Same pattern for decode: null gives an empty string, and Auto, Soft and Hard each pick
        // their string resource.
        if(decode == null)
            return "";
        int resId = -1;
        switch (decode)
        {
            case Auto:
                resId = R.string.player_decode_auto;
                break;
            case Soft:
                resId = R.string.player_decode_soft;
                break;
            case Hard:
                resId = R.string.player_decode_hard;
                break;
        }

        return getString(resId);
    }

    @Override
    public void setTvDecode(PlayerDecodeType decode)
    {
        // The four set methods turn the enum into display text through the name methods above, so
        // a null value clears the field.
        tvDecodeValue.setText(getDecodeName(decode));
    }

    @Override
    public void setMovieDecode(PlayerDecodeType decode)
    {
        movieDecodeValue.setText(getDecodeName(decode));
    }

    @Override
    public void setMovieEngine(PlayerManagerType type)
    {
        moviePlayerValue.setText(getManagerName(type));
    }

    @Override
    public void setTvEngine(PlayerManagerType type)
    {
        tvPlayerValue.setText(getManagerName(type));
    }

    @Override
    public void setPresenter(PlayerSettingView presenter)
    {
        this.presenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the list, leaves the settings
        // unchanged.
        if(resultCode != RESULT_OK)
            return;
        // Result of the list screen opened by PlayerSettingListActivity.start
        if(requestCode == StatusCodes.thirdCode)
        {
            if(data == null)
                return;
            // These keys must match the ones PlayerSettingListActivity.updateSelection writes; a
            // missing position falls back to 0, and the type is null when the list screen had no
            // type to return.
            int position = data.getIntExtra("player_setting_list_position", 0);
            PlayerSettingListType listType = (PlayerSettingListType) data.getSerializableExtra("player_setting_list_type");
            presenter.selectItem(position, listType);
        }
    }
}
