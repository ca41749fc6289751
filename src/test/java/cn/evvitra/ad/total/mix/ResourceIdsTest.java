package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The hand-written R keeps the SDK's numeric ids: each must be the id aapt gave the resource.
 */
public class ResourceIdsTest {

    @Test
    public void everyHandWrittenIdMatchesAapt() throws Exception {
        List<String> wrong = new ArrayList<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Class<?> linked = Class.forName("com.garrimex.base.oversea.R$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != int.class) {
                    continue;
                }
                int expected = field.getInt(null);
                Integer actual = null;
                try {
                    actual = linked.getField(field.getName()).getInt(null);
                } catch (NoSuchFieldException ignored) {
                }
                if (actual == null || actual != expected) {
                    wrong.add(type.getSimpleName() + "." + field.getName() + " " + expected + " != " + actual);
                }
            }
        }
        assertEquals(wrong.toString(), 0, wrong.size());
    }
}
