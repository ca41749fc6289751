package app.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void intReadsFallBackToStoredLongs() {
        PrefsStore.prefs = null;
        PrefsStore.getPrefs(RuntimeEnvironment.getApplication());
        PrefsStore.putLong("count", 7L);
        assertEquals(7, PrefsStore.getInt("count", 0));
        PrefsStore.putString("name", "x");
        assertEquals(3, PrefsStore.getInt("name", 3));
        assertEquals("", PrefsStore.getString("missing"));
    }
}
