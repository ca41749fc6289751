package com.garrimex.base.oversea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrimex.base.oversea.LocalGame;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.ScreenShot;
import com.garrimex.base.oversea.YcResultListener;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.helper.OverseaFacade;
import app.helper.PrefsStore;
import localserver.GameBackend;

/** Job Y20: the exchange history, opened from the exchange screen, with a record's detail dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangeHistoryActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersRecordsAndTheirDetail() throws Exception {
        GameBackend backend = LocalGame.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        PrefsStore.putString("session", "s-10002");
        LocalGame.call(OverseaFacade::refreshUser);
        LocalGame.Result paid = LocalGame.call(l -> OverseaFacade.submitPaymentInfo(2.5, "paypal", "USD",
                "p2@example.com", "US", "p2@example.com", "", "Player Two", "", l));
        assertEquals(YcResultListener.CodeEnum.SUCCESS, paid.code);
        int records = (int) backend.records().stream().filter(r -> "10002".equals(r.getString("user_id"))).count();
        String id = backend.records().get(backend.records().size() - 1).getString("id");

        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        exchange.findViewById(R.id.exchange_history).performClick();
        Intent intent = shadowOf(exchange).getNextStartedActivity();
        ExchangeHistoryActivity history = Robolectric.buildActivity(ExchangeHistoryActivity.class, intent).setup().get();
        LocalGame.waitUntil(() -> history.adapter != null && history.adapter.getCount() == records);
        assertEquals(View.GONE, history.emptyText.getVisibility());
        ScreenShot.save(history.getWindow().getDecorView(), "ExchangeHistoryActivity");

        View row = history.adapter.getView(records - 1, null, history.historyList);
        assertEquals(history.getString(R.string.in_process), text(row, R.id.item_exchange_history_state));
        assertEquals("+$2.5", text(row, R.id.item_exchange_history_num));
        row.findViewById(R.id.btn_history_more).performClick();
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenShot.save(detail, "ExchangeHistoryActivity-detail");
        assertEquals(id, text(detail, R.id.view_text_payid));
        assertEquals("2500000", text(detail, R.id.view_text_coin));
        assertEquals("$(USD)", text(detail, R.id.view_text_currency));
        assertEquals("10002", text(detail, R.id.view_text_userid));
        detail.findViewById(R.id.view_btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
