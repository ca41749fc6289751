package com.dorrezo.space.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrezo.space.code.WebPageActivity;

/**
 * Second web screen: a url in a new web view ("newWv", "Url") or a page loaded before ("wvId").
 */
public class DorrezoSecActivity extends Activity {

    private WebPageActivity page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new WebPageActivity(this, true);
        page.attach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        page.onPause();
    }

    @Override
    public void onBackPressed() {
        page.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }
}
