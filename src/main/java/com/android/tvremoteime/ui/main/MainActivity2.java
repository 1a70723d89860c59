/*
 * Shows the activity_main2 layout as soon as the activity is created and adds no other behaviour.
 */
package com.android.tvremoteime.ui.main;

import android.app.Activity;
import android.os.Bundle;

import com.yiqikan.tv.mobile.R;

public class MainActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }
}
