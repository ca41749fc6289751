/*
 * Presents a menu of buttons and starts the screen each one opens: more apps, feedback, or one of
 * three WebActivity pages chosen by the "page" extra. The back button finishes the activity.
 */
package com.garrimex.base.oversea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.web.WebActivity;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

	public Button backButton;
	public Button moreButton;
	public Button userButton;
	public Button privacyButton;
	public Button findButton;
	public Button incButton;

	/**
	 * Every button, back included, uses this activity as its click listener, so the id checks in
	 * onClick decide what each button does.
	 */
	public final void initViews() {
		backButton = findViewById(R.id.button_menu_back);
		moreButton = findViewById(R.id.menu_more);
		userButton = findViewById(R.id.menu_user);
		privacyButton = findViewById(R.id.menu_privicy);
		findButton = findViewById(R.id.menu_find);
		incButton = findViewById(R.id.menu_inc);

		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		userButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
		findButton.setOnClickListener(this);
		incButton.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Night mode is forced off before the layout is inflated, as in the other activities of
		// this package.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		setContentView(R.layout.activity_menu);

		this.initViews();
		this.initData();
		this.initListeners();
	}

	public final void initData() {
	}

	public final void initListeners() {
	}

	@Override
	public void onClick(View view) {
		// more opens MoreActivity and find opens FindActivity. user, privacy and every other id
		// open their portal page in WebActivity.
		if (view.getId() == R.id.button_menu_back) {
			this.finish();
		} else if (view.getId() == R.id.menu_more) {
			Intent intent = new Intent();
			intent.setClass(MenuActivity.this, MoreActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.menu_user) {
			Intent intent = new Intent();
			intent.setClass(MenuActivity.this, WebActivity.class);
			// The web branches differ only in the "page" extra they pass.
			intent.putExtra("page", "user");
			startActivity(intent);
		} else if (view.getId() == R.id.menu_privicy) {
			Intent intent = new Intent();
			intent.setClass(MenuActivity.this, WebActivity.class);
			intent.putExtra("page", "privacy");
			startActivity(intent);
		} else if (view.getId() == R.id.menu_find) {
			Intent intent = new Intent();
			intent.setClass(MenuActivity.this, FindActivity.class);
			startActivity(intent);
		} else {
			// The last branch checks no id, so a button added to this listener without its own
			// branch would open the inc page.
			Intent intent = new Intent();
			intent.setClass(MenuActivity.this, WebActivity.class);
			intent.putExtra("page", "inc");
			startActivity(intent);
		}
	}
}
