/*
 * Lists recommended apps fetched from the server in a RecyclerView and shows a placeholder text
 * when there are none. onCreate binds the views, starts the request through loadApps and then
 * shows a cached app-open ad or loads one. The response handler stores the offers in YcSdkHelper
 * and builds the adapter on the UI thread.
 */
package com.garrimex.base.oversea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

import adapter.MoreAppsAdapter;

import app.model.AdOffer;

import app.helper.EventReporter;
import app.helper.YcSdkHelper;

import network.ServerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多
 */
public class MoreActivity extends AppCompatActivity implements View.OnClickListener {
    public Button backButton;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public MoreAppsAdapter adapter;
    /**
     * The list the adapter was last built on, or a new empty list after an empty or failed load.
     */
    public List<AdOffer> apps;

    public final void initViews() {
        backButton = findViewById(R.id.button_menu_back);
        backButton.setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.text_more_null);
        // recyclerView gets its layout manager and adapter only after a successful load, not here.
        recyclerView = findViewById(R.id.list_more_app);
    }

    /**
     * On success the response's offers are stored; none binds an empty list and shows the empty
     * text. On failure only apps is reset and the empty text shown. No adapter or
     * layout manager is set in that case.
     */
    public final void loadApps() {
        ServerApi.getApps(new YcResultListener() {
            @Override
            public void finish(CodeEnum ce, JSONObject jo) {
                if (ce == CodeEnum.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response is parsed into the helper first and the helper's list
                            // is then read back, so a null list and an empty one both take the
                            // empty branch.
                            YcSdkHelper.loadAdOffers(jo);
                            if (YcSdkHelper.getAdOffers() == null || YcSdkHelper.getAdOffers().isEmpty()) {
                                apps = new ArrayList<>();
                                emptyText.setVisibility(View.VISIBLE);
                            } else {
                                apps = YcSdkHelper.getAdOffers();
                                emptyText.setVisibility(View.GONE);
                            }
                            // The adapter and layout manager are created afresh on each successful
                            // load and replace any earlier ones.
                            adapter = new MoreAppsAdapter(MoreActivity.this, apps);
                            layoutManager = new LinearLayoutManager(MoreActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            // notifyDataSetChanged after setAdapter asks the list to redraw from
                            // the new data.
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            apps = new ArrayList<>();
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_more);

        // initViews comes before loadApps because the response handler writes to emptyText and
        // recyclerView.
        this.initViews();
        this.loadApps();
        this.initListeners();
        EventReporter.reportEvent("page_recommend", 0, null);

        // A cached app-open ad is shown right away with the page_recommend tag. Otherwise one is
        // loaded, and the result is ignored in both cases.
        YcSdkOversea.AD_TYPE adType = YcSdkOversea.AD_TYPE.APPOPEN;
        if (YcSdkOversea.hasCacheAd(adType)) {
            YcSdkOversea.showAd(this, adType, "page_recommend", (ce, jo) -> {
            });
        } else {
            YcSdkOversea.loadAd(this, adType, (ce, jo) -> {
            });
        }
    }

    public final void initListeners() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_menu_back)
            this.finish();
    }
}
