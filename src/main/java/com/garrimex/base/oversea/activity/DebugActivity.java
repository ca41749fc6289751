package com.garrimex.base.oversea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.garrimex.base.oversea.R;

import app.helper.YcSdkHelper;

/**
 * Debug screen opened from the feedback screen's code prompt. It shows the SDK's user and device
 * info as JSON, selectable so it can be copied.
 */
public class DebugActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_debug);

        findViewById(R.id.button_menu_back).setOnClickListener((View v) -> finish());
        TextView infoText = findViewById(R.id.text_debug_info);
        infoText.setText(YcSdkHelper.getUserInfoJson());
    }
}
