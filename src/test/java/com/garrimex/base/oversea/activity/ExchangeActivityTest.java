package com.garrimex.base.oversea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.LocalGame;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.ScreenShot;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import app.helper.OverseaFacade;
import app.helper.PrefsStore;
import app.helper.UserSession;
import exchange.ui.CashExchangeFragment;
import exchange.ui.GoogleCardFragment;
import localserver.GameBackend;

/** Job Y16: the exchange screen from the facade, its cash form against the local backend, tabs and banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangeActivityTest {
    private GameBackend backend;
    private ExchangeActivity exchange;

    @Before
    public void setUp() throws Exception {
        backend = LocalGame.start();
        PrefsStore.putString("session", "s-10002");
        LocalGame.call(OverseaFacade::refreshUser);
        Robolectric.setupContentProvider(PicassoProvider.class);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        OverseaFacade.openExchangePage(menu);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        exchange = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
    }

    private Fragment shown() {
        return exchange.getSupportFragmentManager().findFragmentById(R.id.exchange_fragment);
    }

    /** Waits for a cash form, other than {@code old}, built on the loaded methods. */
    private CashExchangeFragment cashForm(Fragment old) throws Exception {
        LocalGame.waitUntil(() -> shown() instanceof CashExchangeFragment && shown() != old
                && ((CashExchangeFragment) shown()).items != null && shown().getView() != null);
        return (CashExchangeFragment) shown();
    }

    private String predicted(String amount) {
        return exchange.getString(R.string.predict) + ": " + amount + " | " + exchange.getString(R.string.submit);
    }

    @Test
    public void exchangeTheMinimumThroughTheCashForm() throws Exception {
        CashExchangeFragment form = cashForm(null);
        long coins = UserSession.getUser().getCoin();
        assertEquals("paypal | USD", form.sourceText.getText().toString());
        assertEquals("1000000", form.cashAmount.getText().toString());
        assertEquals(predicted("$1.00"), form.submitButton.getText().toString());
        assertEquals(View.VISIBLE, form.emailLayout.getVisibility());
        assertEquals(View.GONE, form.phoneLayout.getVisibility());
        LocalGame.waitUntil(() -> exchange.bannerAdapter != null);
        ScreenShot.save(exchange.getWindow().getDecorView(), "ExchangeActivity");
        form.paypalAccountInput.setText("p2.example.com");
        form.submitButton.performClick();
        assertEquals(exchange.getString(R.string.submit_exchange_fail_email), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        form.paypalAccountInput.setText("p2@example.com");
        form.emailInput.setText("p2@example.com");
        form.submitButton.performClick();

        CashExchangeFragment reloaded = cashForm(form);
        JSONObject record = backend.records().get(backend.records().size() - 1);
        assertEquals(1000000L, record.getLongValue("coin"));
        assertEquals(1.0, record.getDoubleValue("cash"), 0);
        assertEquals("p2@example.com", record.getString("ex_account"));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(exchange.getString(R.string.submit_exchange_success), ((TextView) tip.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(exchange.getString(R.string.exchange_coin) + (coins - 1000000), exchange.coinText.getText().toString());
        // The account typed for this method comes back on the next form.
        assertEquals("p2@example.com", reloaded.paypalAccountInput.getText().toString());

        exchange.findViewById(R.id.exchange_tab_google_card).performClick();
        LocalGame.waitUntil(() -> shown() instanceof GoogleCardFragment);
        assertEquals(exchange.getString(R.string.exchange_google_card_ing),
                ((TextView) shown().getView().findViewById(R.id.fragment_text_google_card)).getText().toString());
    }

    @Test
    public void amountsStayWithinTheMethodsLimitsAndTheBalance() throws Exception {
        CashExchangeFragment form = cashForm(null);
        // Player Two holds more than paypal's maximum of 50 (million coins).
        form.maxButton.performClick();
        assertEquals("50000000", form.cashAmount.getText().toString());
        assertEquals(predicted("$50.00"), form.submitButton.getText().toString());
        form.allButton.performClick();
        assertEquals(exchange.getString(R.string.tip_exchange_max), form.submitButton.getText().toString());

        form.paypalButton.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView methods = picker.findViewById(R.id.dialogListView);
        methods.performItemClick(null, 1, 1);
        assertEquals("pix | BRL", form.sourceText.getText().toString());
        assertEquals(View.GONE, form.emailLayout.getVisibility());
        assertEquals(View.VISIBLE, form.taxLayout.getVisibility());
        assertEquals(exchange.getString(R.string.hint_phone), form.paypalAccountInput.getHint().toString());
        // pix: min 5 at rate 5.0 pays 25; its max of 200 is more than the balance.
        assertEquals("5000000", form.cashAmount.getText().toString());
        assertEquals(predicted("R$25.00"), form.submitButton.getText().toString());
        form.maxButton.performClick();
        assertEquals(exchange.getString(R.string.tip_exchange_all), form.submitButton.getText().toString());

        // Leaving the amount field rechecks the typed amount: 2.5 is below pix's minimum of 5.
        form.cashAmount.requestFocus();
        form.cashAmount.setText("2500000");
        form.rootView.findViewById(R.id.fragment_exchange_cash_view).performClick();
        assertEquals(exchange.getString(R.string.tip_exchange_min), form.submitButton.getText().toString());
        form.cashAmount.requestFocus();
        form.cashAmount.setText("7500000");
        form.rootView.findViewById(R.id.fragment_exchange_cash_view).performClick();
        assertEquals(predicted("R$37.50"), form.submitButton.getText().toString());
        assertTrue(form.submitButton.isClickable());
    }

    /** A device whose locale writes decimals with a comma exchanges like any other. */
    @Test
    public void exchangeUnderACommaDecimalLocale() throws Exception {
        CashExchangeFragment form = cashForm(null);
        int count = backend.records().size();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            form.paypalAccountInput.setText("p2@example.com");
            form.emailInput.setText("p2@example.com");
            form.submitButton.performClick();
            cashForm(form);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(count + 1, backend.records().size());
        assertEquals(1.0, backend.records().get(count).getDoubleValue("cash"), 0);
    }

    @Test
    public void bannerPagesTheBackendsEntriesAndOpensTheStore() throws Exception {
        LocalGame.waitUntil(() -> exchange.bannerAdapter != null);
        assertEquals(View.VISIBLE, exchange.bannerView.getVisibility());
        assertEquals(2, exchange.indicatorView.count);
        exchange.bannerPager.setCurrentItem(1);
        assertEquals(1, exchange.indicatorView.currentPosition);
        View page = exchange.bannerPager.getChildAt(1);
        assertEquals("Card Night: play with friends", ((TextView) page.findViewById(R.id.item_banner_title)).getText().toString());
        page.findViewById(R.id.item_banner_btn).performClick();
        Intent store = shadowOf(exchange.getApplication()).getNextStartedActivity();
        assertTrue(store.getData().toString().endsWith("id=com.example.cards"));
    }
}
