/*
 * Lets the user type a stream address and passes the trimmed text to PlayLiveSourceActivity under
 * the "liveSourcePath" extra. The toolbar's back button closes the screen.
 */
package com.android.tvremoteime.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.yiqikan.tv.mobile.R;

import app.util.StringUtils;

public class CustomLiveSourceActivity extends AppCompatActivity {

    private EditText liveSourceInput;

    private void initViews(){
        liveSourceInput = findViewById(R.id.editTextTextPersonName);
        View liveSourcePlayBtn = findViewById(R.id.playHttpUrl);
        liveSourcePlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isEditTextEmpty reports the field empty, the tap does nothing, so the
                // player is never started without an address.
                if (!StringUtils.isEditTextEmpty(liveSourceInput)) {
                    Intent intent = new Intent(CustomLiveSourceActivity.this, PlayLiveSourceActivity.class);
                    // This key must match the one PlayLiveSourceActivity reads in its onCreate.
                    intent.putExtra("liveSourcePath", StringUtils.getTrimmedText(liveSourceInput));
                    startActivity(intent);
                }
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_live_source);
        initViews();
    }
}
