package app.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报字段名表：字段名以数字序列表示
 */
public class ConfigKeys {
    /** TopOn 网络 id 到名称，未配置时为空 */
    public static Map<String, String> networkNames = new HashMap<>();

    /**
     * 返回数字序列的稳定表示（非明文），同一序列得到同一字段名
     */
    public static String decode(int... idx) {
        StringBuilder sb = new StringBuilder("k");
        for (int i : idx) {
            sb.append('_').append(i);
        }
        return sb.toString();
    }
}
