/*
 * Shows a security code fetched from the server and keeps refreshing it. loadSecurityCode requests
 * the code, and its success callback shows the code on the UI thread and calls startCountdown.
 * When the timer's onFinish fires, it calls loadSecurityCode again, which closes the loop. The
 * progress bar drains from 100 to 0 over the lifetime given by the response's ttl. The requesting
 * flag, shared by the caller and the network callback, stops a second request from starting while
 * one is pending, and onDestroy stops the timer so the cycle ends with the page.
 */
package com.garrimex.base.oversea.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcResultListener;

import app.helper.EventReporter;
import app.helper.YcSdkHelper;

import network.ServerApi;

public class SecurityCodeActivity extends AppCompatActivity implements View.OnClickListener {
    public Button backButton;
    public Button copyButton;
    public TextView securityCodeText;
    public ProgressBar progressBar;
    public CountDownTimer countDownTimer;
    public final long tickInterval = 1000;
    /**
     * Countdown length in milliseconds. Each successful response sets it from its ttl, and onTick
     * divides by it.
     */
    public long countdownDuration = 60000;
    /**
     * Set while a code request is in flight, and cleared in the callback whatever the result.
     */
    public boolean requesting = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_menu_back) {
            finish();
        } else if (v.getId() == R.id.btn_security_code_copy) {
            YcSdkHelper.copyToClipboard(securityCodeText.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_securitycode);
        bindViews();
        loadSecurityCode();
        setupExtras();

        EventReporter.reportEvent("page_security_code", 0, null);
    }

    public final void bindViews() {
        backButton = (Button) findViewById(R.id.button_menu_back);
        copyButton = (Button) findViewById(R.id.btn_security_code_copy);
        backButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        securityCodeText = findViewById(R.id.text_security_code);
        progressBar = findViewById(R.id.progressBar);
    }

    public final void setupExtras() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from firing after the page closes and starting another
        // request.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void startCountdown() {
        progressBar.setProgress(100); // 初始化进度条
        countDownTimer = new CountDownTimer(countdownDuration, tickInterval) {
            // With a 60000 ms countdown and 30000 ms left, (30000 * 100) / 60000 gives 50. The
            // product is formed in long arithmetic before the division.
            @Override
            public void onTick(long millisUntilFinished) {
                // 计算进度百分比
                int progress = (int) ((millisUntilFinished * 100) / countdownDuration);
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(0); // 倒计时结束时进度条归零
                // Fetching a fresh code here restarts the cycle, and the next countdown begins
                // only once that request succeeds.
                loadSecurityCode();
            }
        }.start();
    }

    public final void loadSecurityCode() {
        // A call made while a request is pending is dropped, not queued.
        if (requesting) return;
        requesting = true;
        ServerApi.getSafeCode(new YcResultListener() {
            @Override
            public void finish(CodeEnum code, JSONObject data) {
                if (code == CodeEnum.SUCCESS) {
                    runOnUiThread(()->{
                        // A code that arrives after the page is gone starts no countdown.
                        if (isDestroyed()) return;
                        JSONObject resultJObj = data.getJSONObject("result");
                        securityCodeText.setText(resultJObj.getString("code"));
                        // ttl is read as seconds, so a ttl of 30 gives 30000 ms. Without a ttl the
                        // countdown falls back to 60 seconds.
                        countdownDuration = resultJObj.containsKey("ttl") ? resultJObj.getLong("ttl") * 1000 : 60000;
                        startCountdown();
                    });
                }
                // This runs on the callback's thread, so it may run before the posted UI work
                // above. It also runs on failure, where no countdown starts and the shown code
                // stays as it was.
                requesting = false;
            }
        });
    }
}
