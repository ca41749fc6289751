package com.garrimex.base.oversea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcResultListener;

import adapter.BannerAdapter;

import app.helper.UserSession;
import app.helper.YcSdkHelper;
import app.model.AccountInfo;

import exchange.ui.CashExchangeFragment;
import exchange.ui.ExchangeAppleCardFragment;
import exchange.ui.GoogleCardFragment;
import exchange.ui.PhoneBillFragment;

import network.ApiClient;
import network.ServerApi;

/**
 * Exchange hub. Shows the user's coins, a banner pager and four tabs: cash, Google card, phone bill
 * and Apple card. loadData refreshes the user and the exchange methods, then shows the cash form
 * again so it reads the fresh methods and balance.
 */
public class ExchangeActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView coinText;
    public View bannerView;
    public ViewPager bannerPager;
    public IndicatorView indicatorView;
    public BannerAdapter bannerAdapter;
    /** View id of the tab whose fragment is shown. */
    public int currentTab = R.id.exchange_tab_cash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_exchange);

        coinText = findViewById(R.id.exchange_coin);
        bannerView = findViewById(R.id.exchange_banner_view);
        bannerPager = findViewById(R.id.exchange_banner);
        indicatorView = findViewById(R.id.exchange_indicator);
        int[] buttons = {R.id.button_menu_back, R.id.exchange_history, R.id.exchange_security_code, R.id.exchange_menu,
                R.id.exchange_tab_cash, R.id.exchange_tab_google_card, R.id.exchange_tab_phone_bill, R.id.exchange_tab_apple_card};
        for (int id : buttons) {
            ((Button) findViewById(id)).setOnClickListener(this);
        }
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentPosition(position);
            }
        });

        showCoin();
        loadData();
        loadBanner();
    }

    /**
     * Refreshes the user first and the exchange methods after it, so the cash form shown at the
     * end has both.
     */
    public void loadData() {
        UserSession.loadUser((userCode, user) -> ServerApi.getExchangeList((code, result) -> {
            if (code == YcResultListener.CodeEnum.SUCCESS && result != null) {
                YcSdkHelper.loadWithdrawMethods(result);
            }
            runOnUiThread(() -> {
                if (isDestroyed()) return;
                showCoin();
                showTab(currentTab);
            });
        }));
    }

    /**
     * Banner entries come as a "result" array of {image, video, title, pkg, type, url}.
     */
    public final void loadBanner() {
        String url = ServerApi.protocol + "://" + ServerApi.configHost + "/exchange/banner";
        ApiClient.getJsonAsync(url, (httpCode, body) -> ServerApi.handleResult(httpCode, body, (code, result) -> {
            if (code != YcResultListener.CodeEnum.SUCCESS || result == null) return;
            YcSdkHelper.loadMediaItems(result);
            runOnUiThread(() -> {
                if (isDestroyed() || YcSdkHelper.getMediaItems().isEmpty()) return;
                bannerAdapter = new BannerAdapter(this, YcSdkHelper.getMediaItems());
                bannerPager.setAdapter(bannerAdapter);
                indicatorView.setCount(bannerAdapter.getCount());
                indicatorView.setCurrentPosition(bannerPager.getCurrentItem());
                bannerView.setVisibility(View.VISIBLE);
            });
        }));
    }

    public final void showCoin() {
        AccountInfo user = UserSession.getUser();
        coinText.setText(getString(R.string.exchange_coin) + (user == null ? 0 : user.getCoin()));
    }

    public final void showTab(int tabId) {
        currentTab = tabId;
        Fragment fragment;
        if (tabId == R.id.exchange_tab_google_card) {
            fragment = GoogleCardFragment.newInstance("google_card");
        } else if (tabId == R.id.exchange_tab_phone_bill) {
            fragment = PhoneBillFragment.newInstance("phone_bill");
        } else if (tabId == R.id.exchange_tab_apple_card) {
            fragment = ExchangeAppleCardFragment.newInstance("apple_card");
        } else {
            fragment = CashExchangeFragment.newInstance("cash");
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.exchange_fragment, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_menu_back) {
            finish();
        } else if (id == R.id.exchange_history) {
            startActivity(new Intent(this, ExchangeHistoryActivity.class));
        } else if (id == R.id.exchange_security_code) {
            startActivity(new Intent(this, SecurityCodeActivity.class));
        } else if (id == R.id.exchange_menu) {
            startActivity(new Intent(this, MenuActivity.class));
        } else {
            showTab(id);
        }
    }
}
