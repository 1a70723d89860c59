/*
 * Opens a page in an AgentWeb view. start puts the address in the "url" extra, onCreate reads it,
 * and loadUrl builds the web view inside the container layout. The toolbar title follows each page
 * title the chrome client reports, and the back button closes the screen. Pause, resume and
 * destroy are passed on to AgentWeb's web lifecycle.
 */
package com.android.tvremoteime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.yiqikan.tv.mobile.R;

public class WebViewActivity extends AppCompatActivity {
    private LinearLayout container;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Assigned only in loadUrl, which onCreate calls only when an intent is present; the lifecycle
     * methods below use it.
     */
    protected AgentWeb agentWeb;
    private String url;

    private void initViews() {
        container=findViewById(R.id.container);
        toolbar=findViewById(R.id.toolbar);
        toolbarTitle=findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Helper for callers; the "url" key must match the one onCreate reads.
     */
    public static void start(Context context,String url){
        Intent intent=new Intent(context,WebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    protected void loadUrl(String url){
        // The -1, -1 layout params are MATCH_PARENT in both directions, so the web view fills the
        // container, and useDefaultIndicator adds AgentWeb's standard progress indicator.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container,new LinearLayout.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }
                })
                .setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Each page title received replaces the toolbar title, so the title stays
                        // current as the user navigates inside the web view.
                        toolbarTitle.setText(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        if(getIntent()!=null){
            // initViews has to run before loadUrl, because loadUrl uses the container and the
            // toolbar title view.
            initViews();
            url= getIntent().getStringExtra("url");
            loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }
}
