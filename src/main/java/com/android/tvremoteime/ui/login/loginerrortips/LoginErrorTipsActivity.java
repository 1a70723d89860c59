/*
 * Shows a login-error page built from a LoginErrorTipsItem passed under "login_error_tips_item":
 * title, image, content and message. Callers open it with start or startForResult, and the
 * complete button simply goes back.
 */
package com.android.tvremoteime.ui.login.loginerrortips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tvremoteime.mode.LoginErrorTipsItem;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.yiqikan.tv.mobile.R;

import app.util.StringUtils;

public class LoginErrorTipsActivity extends BaseLoginLoadingActivity {
    private ImageView imageView;
    private TextView contentText;
    private TextView messageText;
    private TextView completeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_error_tips_activity);
        initViews();
        bindItem();
    }

    private void bindItem() {
        LoginErrorTipsItem item = getIntent().getParcelableExtra("login_error_tips_item");
        // Without an item there is nothing to show, so the screen closes before touching any view.
        if (item == null) {
            finish();
            return;
        }
        showCenterTitle(StringUtils.emptyIfNull(item.getTitle()));
        imageView.setImageResource(item.getImageId());
        contentText.setText(StringUtils.emptyIfNull(item.getContent()));
        messageText.setText(StringUtils.emptyIfNull(item.getMessage()));
        // -1 is Activity.RESULT_OK. It is set once the item is bound, so a caller using
        // startForResult receives OK when the user leaves by back or by the complete button.
        setResult(-1);
    }

    private void initViews() {
        // The header starts with an empty title, which bindItem then replaces with the item's
        // title; initViews must run first because bindItem fills these views.
        showTitleHeader("");
        imageView = findViewById(R.id.image);
        contentText = findViewById(R.id.content);
        messageText = findViewById(R.id.message);
        completeButton = findViewById(R.id.complete);
        completeButton.setOnClickListener(this::onCompleteClick);
    }

    private void onCompleteClick(View view) {
        onBackPressed();
    }

    public static void start(Activity activity, LoginErrorTipsItem item) {
        Intent intent = new Intent(activity, LoginErrorTipsActivity.class);
        intent.putExtra("login_error_tips_item", item);
        activity.startActivity(intent);
    }

    /**
     * The caller gets requestCode back in its onActivityResult when this screen closes.
     */
    public static void startForResult(Activity activity, LoginErrorTipsItem item, int requestCode) {
        Intent intent = new Intent(activity, LoginErrorTipsActivity.class);
        intent.putExtra("login_error_tips_item", item);
        activity.startActivityForResult(intent, requestCode);
    }
}
