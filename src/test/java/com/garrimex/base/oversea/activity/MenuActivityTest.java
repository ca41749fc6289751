package com.garrimex.base.oversea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.ScreenShot;
import com.garrimex.base.oversea.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job Y19: the launcher menu routes each button to its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuActivityTest {

    @Test
    public void menuButtonsOpenTheirScreens() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ScreenShot.save(menu.getWindow().getDecorView(), "MenuActivity-menu");
        int[] buttons = {R.id.menu_more, R.id.menu_find, R.id.menu_user, R.id.menu_privicy, R.id.menu_inc};
        Class<?>[] screens = {MoreActivity.class, FindActivity.class, WebActivity.class, WebActivity.class, WebActivity.class};
        String[] pages = {null, null, "user", "privacy", "inc"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(pages[i], started.getStringExtra("page"));
        }
        menu.findViewById(R.id.button_menu_back).performClick();
        assertTrue(menu.isFinishing());
    }
}
