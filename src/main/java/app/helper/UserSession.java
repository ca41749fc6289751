/*
 * Keeps the logged-in user in a static field and mirrors it to PrefsStore under "user", with the
 * session token under "session". restoreUser reloads the stored JSON, and loadUser fetches fresh
 * data from ServerApi and passes it to setUserFromJson. That method either installs the user and
 * pushes its id to the ad components, or clears memory and storage together. Balance changes
 * update the in-memory user and rewrite the stored copy.
 */
package app.helper;

import evdador.ironsource.DorrezoAdManager;
import evdador.ironsource.TapjoyOfferwall;
import evdador.ironsource.TyrAdHelper;
import android.text.TextUtils;

import app.model.AccountInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.YcResultListener;
import network.ServerApi;

/**
 * 用户会话状态管理
 */
public class UserSession {

    /**
     * Shared across the app; null means no user is loaded.
     */
    public static AccountInfo currentUser;

    public static String getUserId() {
        return currentUser == null ? null : currentUser.getId();
    }

    public static AccountInfo getUser() {
        return currentUser;
    }

    public static void restoreUser() {
        String json = PrefsStore.getString("user", "");
        // Nothing stored leaves currentUser as it was rather than clearing it.
        if (!TextUtils.isEmpty(json)) {
            AccountInfo user = new AccountInfo();
            user.fromJson(JSON.parseObject(json));
            currentUser = user;
        }
    }

    public static boolean isLoggedIn() {
        // A user object whose id is null or empty still counts as logged out.
        return currentUser != null && !TextUtils.isEmpty(currentUser.getId());
    }

    public static void addBalance(long coin) {
        // With no user loaded this does nothing; otherwise each change is saved to "user" at once
        // so a later restoreUser sees it.
        if (currentUser == null) return;
        currentUser.setCoin(coin + currentUser.getCoin());
        PrefsStore.putString("user", currentUser.toJson());
    }

    public static void deductBalance(long coin) {
        if (currentUser == null) return;
        long newCoin = currentUser.getCoin() - coin;
        // Clamped at zero: a balance of 30 minus 50 becomes 0, not -20.
        currentUser.setCoin(newCoin < 0 ? 0 : newCoin);
        PrefsStore.putString("user", currentUser.toJson());
    }

    /**
     * 加载用户信息（来自 ServerApi.getUserInfo 的回调进行包装）
     */
    public static void loadUser(YcResultListener listener) {
        ServerApi.getUserInfo((code, result) -> {
            // Without an answer (no network, or a body that is not JSON) the stored user stays; an
            // answer without "result" logs the user out.
            if (result != null) {
                setUserFromJson(result.toJSONString());
            }
            // The listener gets only the inner "result" object, or null, never the whole response.
            JSONObject userObj = result == null ? null : result.getJSONObject("result");
            listener.finish(code, userObj);
        });
    }

    /**
     * 从 JSON 字符串解析并设置当前用户
     */
    public static void setUserFromJson(String result) {
        // A null input, a missing "result" key, a null "result" value and a parse error all end in
        // the same cleanup of currentUser, "session" and "user".
        if (result == null) {
            currentUser = null;
            PrefsStore.remove("session");
            PrefsStore.remove("user");
            return;
        }
        
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.containsKey("result")) {
                JSONObject userObj = jsonObject.getJSONObject("result");
                if (userObj == null) {
                    currentUser = null;
                    PrefsStore.remove("session");
                    PrefsStore.remove("user");
                    return;
                }

                currentUser = new AccountInfo();
                currentUser.fromJson(userObj);
                // The user is persisted before the ad components and user-info listeners are told
                // the new id.
                PrefsStore.putString("user", currentUser.toJson());
                
                // 同步用户ID到各广告组件
                TapjoyOfferwall.setUserId(currentUser.getId());
                DorrezoAdManager.setUserId(currentUser.getId());
                TyrAdHelper.logEvent(currentUser.getId());
                YcSdkHelper.sendUserInfoUpdate();

                // 处理 session
                String sessionKey = userObj.getString("session");
                // The raw "session" field only decides whether to save; the value saved is the
                // session that fromJson put on the user. An absent or empty session keeps any
                // previously saved one.
                if (sessionKey != null && !sessionKey.isEmpty()) {
                    PrefsStore.putString("session", currentUser.getSession());
                }
            } else {
                currentUser = null;
                PrefsStore.remove("session");
                PrefsStore.remove("user");
            }
        } catch (Exception e) {
            // 解析失败时清除用户信息
            currentUser = null;
            PrefsStore.remove("session");
            PrefsStore.remove("user");
        }
    }
}
