package com.garrimex.base.oversea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.LocalGame;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.ScreenShot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import adapter.MoreAppsAdapter;
import app.helper.OverseaFacade;
import localserver.GameBackend;

/** Job Y18: recommended apps from the backend; opening one reports it and goes to the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreActivityTest {

    @Test
    public void listsTheBackendsAppsAndOpensOneInTheStore() throws Exception {
        GameBackend backend = LocalGame.start();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        OverseaFacade.openMorePage(menu);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        LocalGame.waitUntil(() -> more.adapter != null);
        assertEquals(View.GONE, more.emptyText.getVisibility());
        assertEquals(2, more.adapter.getItemCount());
        ScreenShot.save(more.getWindow().getDecorView(), "MoreActivity");

        MoreAppsAdapter.MoreAppsHolder row = more.adapter.createViewHolder(more.recyclerView, 0);
        more.adapter.bindViewHolder(row, 0);
        more.adapter.bindViewHolder(row, 0);
        assertEquals("Puzzle Quest", row.name.getText().toString());
        assertEquals("Install", row.openButton.getText().toString());
        // Two tags, also after the row is bound again.
        assertEquals(2, row.tagContainer.getChildCount());
        assertEquals("casual", ((TextView) row.tagContainer.getChildAt(1)).getText().toString());

        row.openButton.performClick();
        Intent store = shadowOf(more.getApplication()).getNextStartedActivity();
        assertTrue(store.getData().toString().endsWith("id=com.example.puzzle"));
        LocalGame.waitUntil(() -> backend.events().stream().anyMatch(e -> "dailiang".equals(e.getString("key"))));
        JSONObject reported = backend.events().stream().filter(e -> "dailiang".equals(e.getString("key"))).findFirst().get();
        assertTrue(String.valueOf(reported.get("ext")).contains("com.example.puzzle"));
    }
}
