/*
 * Shows the user's withdrawal records in a list, with a detail dialog for each record. onCreate
 * binds the views, requests the coin history from ServerApi and then shows a cached app-open ad or
 * loads one. When the request returns, loadRecords stores any data in YcSdkHelper, and refreshList
 * rebuilds the adapter from the helper's records and toggles the empty text. Tapping a row's more
 * control reaches showRecordDialog through the adapter listener, which reads the same records list
 * by position.
 */
package com.garrimex.base.oversea.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

import adapter.ExchangeHistoryAdapter;

import app.helper.EventReporter;
import app.helper.UserSession;
import app.helper.YcSdkHelper;

import app.model.WithdrawRecord;

import network.ServerApi;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryActivity extends AppCompatActivity implements View.OnClickListener {
	public Button backButton;
	public TextView emptyText;

	public ListView historyList;
	/**
	 * The list the adapter was last built on. showRecordDialog indexes it with the adapter's
	 * positions, so the two must be replaced together, as refreshList does.
	 */
	public List<WithdrawRecord> records;
	public ExchangeHistoryAdapter adapter;

	/**
	 * Must run after each new adapter is built, because refreshList creates a fresh adapter every
	 * time and the new one starts without this listener.
	 */
	public final void setAdapterListener() {
		adapter.setListener(new ExchangeHistoryAdapter.OnHistoryMoreListener() {
			@Override
			public void onMoreClick(int position) {
				ExchangeHistoryActivity.this.showRecordDialog(position);
			}
		});
	}

	public final void initViews() {
		backButton = (Button) findViewById(R.id.button_menu_back);
		backButton.setOnClickListener(this);
		emptyText = (TextView) findViewById(R.id.text_exchange_history_null);
		historyList = (ListView) findViewById(R.id.list_exchange_history);
	}

	public final void refreshList() {
		// A null helper list and an empty one both fall to the else branch, so the list view
		// always gets a non-null list and the empty text is shown.
		if (YcSdkHelper.getWithdrawRecords() != null && !YcSdkHelper.getWithdrawRecords().isEmpty()) {
			records = YcSdkHelper.getWithdrawRecords();
			emptyText.setVisibility(View.GONE);
		} else {
			records = new ArrayList<WithdrawRecord>();
			emptyText.setVisibility(View.VISIBLE);
		}
		adapter = new ExchangeHistoryAdapter(ExchangeHistoryActivity.this, R.layout.item_exchange_history, records);
		adapter.notifyDataSetChanged();
		historyList.setAdapter(adapter);
		this.setAdapterListener();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		setContentView(R.layout.activity_exchange_history);

		// initViews comes before loadRecords because the response handler writes to emptyText and
		// historyList.
		this.initViews();
		this.loadRecords();
		EventReporter.reportEvent("page_exchange_history", 0, null);

		// A cached app-open ad is shown now; otherwise one is loaded for later. Both callbacks
		// ignore the result.
		YcSdkOversea.AD_TYPE adType=YcSdkOversea.AD_TYPE.APPOPEN;
		if(YcSdkOversea.hasCacheAd(adType)){
			YcSdkOversea.showAd(this, adType,"page_exchange_history",(ce,jo)->{});
		}else{
			YcSdkOversea.loadAd(this, adType,(ce,jo)->{});
		}
	}

	public final void loadRecords() {
		// A successful response replaces the helper's records. refreshList runs whatever ce is, so
		// a failed request still redraws from the helper's current records.
		ServerApi.getCoinHistory(new YcResultListener() {
			@Override
			public void finish(CodeEnum ce, JSONObject jo) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ce == CodeEnum.SUCCESS) {
							YcSdkHelper.loadWithdrawRecords(jo);
						}
						refreshList();
					}
				});
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.button_menu_back)
			finish();
	}

	public final void showRecordDialog(int position) {
		final Dialog infoDialog = new Dialog(this);
		View layout = getLayoutInflater().inflate(R.layout.view_exchange_history_dialog,null);

		TextView orderIidText = layout.findViewById(R.id.view_text_payid);
		Button copyio = layout.findViewById(R.id.view_btn_copy);
		copyio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YcSdkHelper.copyToClipboard(orderIidText.getText().toString());
			}
		});
		TextView userIdText = layout.findViewById(R.id.view_text_userid);
		TextView coinText = layout.findViewById(R.id.view_text_coin);
		TextView adText = layout.findViewById(R.id.view_text_cash);
		TextView sourceText = layout.findViewById(R.id.view_text_source);
		TextView currencyText = layout.findViewById(R.id.view_text_currency);
		TextView emailText = layout.findViewById(R.id.view_text_email);
		TextView statusText = layout.findViewById(R.id.view_text_statue);
		TextView msgText = layout.findViewById(R.id.view_text_msg);

		// position comes from the adapter built on this same list, so it is in range as long as
		// records has not been replaced.
		WithdrawRecord history = this.records.get(position);
		orderIidText.setText(String.valueOf(history.getId()));
		userIdText.setText(UserSession.getUserId());
		coinText.setText(String.valueOf(history.getCoin()));
		adText.setText(String.valueOf(history.getCash()));
		sourceText.setText(history.getSource());
		// For example, sign "$" and currency "USD" give "$(USD)".
		currencyText.setText(history.getCurrencySign() + "(" + history.getCurrency() + ")");
		emailText.setText(history.getAccount());
		msgText.setText(history.getMessage());

		// Status -1 maps to lose, 1 to successful, 4 to confiscate, and any other value, such as
		// 0, to in process. The place of default inside the switch does not change this.
		int state = history.getStatus();
		switch (state) {
			case -1:
				statusText.setText(getString(R.string.lose));
				break;
			default:
				statusText.setText(getString(R.string.in_process));
				break;
			case 1:
				statusText.setText(getString(R.string.successful));
				break;
			case 4:
				statusText.setText(getString(R.string.confiscate));
				break;
		}

		infoDialog.setContentView(layout);
		infoDialog.show();
	}
}
