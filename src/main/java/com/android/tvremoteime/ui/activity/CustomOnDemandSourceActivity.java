/*
 * Shows the address held in PlaybackSpeeds.selectedSpeed both as text and as a 250 by 250 QR code
 * image. The toolbar's back button closes the screen.
 */
package com.android.tvremoteime.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.yiqikan.tv.mobile.R;

import app.common.PlaybackSpeeds;
import app.common.QrCodeGenerator;

public class CustomOnDemandSourceActivity extends AppCompatActivity {
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView addressTv = findViewById(R.id.tv_address);
        // TextUtils.isEmpty covers both null and empty. In that case a restart hint replaces the
        // address, and the early return leaves the QR image unset.
        if (TextUtils.isEmpty(PlaybackSpeeds.selectedSpeed)) {
            addressTv.setText("地址获取失败，重启APP试试");
            return;
        }
        addressTv.setText(PlaybackSpeeds.selectedSpeed);
        ImageView addressImageView = findViewById(R.id.addressImageView);
        // The QR bitmap encodes the same string that is shown as text.
        Bitmap bitmap = QrCodeGenerator.createQrBitmap(PlaybackSpeeds.selectedSpeed, 250, 250);
        addressImageView.setImageBitmap(bitmap);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_on_demand_source);
        initViews();
    }
}
