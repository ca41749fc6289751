package app.model;

import com.alibaba.fastjson.JSONObject;

public class AccountInfo {
    public String session;
    public String id;
    public String nickname;
    public String token;
    public String headerUrl;
    public String email;
    public String product;
    public long coin;
    public int status;
    public long lastLogin;
    public String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public AccountInfo fromJson(JSONObject object) {
        if (object == null) {
            return this;
        }
        session = object.getString("session");
        id = object.getString("id");
        nickname = object.getString("nickname");
        headerUrl = object.getString("header_url");
        email = object.getString("email");
        coin = object.containsKey("coin") ? object.getLong("coin") : 0;
        status = object.containsKey("status") ? object.getInteger("status") : 1;
        product = object.getString("product");
        return this;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSession() {
        return session;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        object.put("session", session);
        object.put("id", id);
        object.put("nickname", nickname);
        object.put("header_url", headerUrl);
        object.put("email", email);
        object.put("coin", coin);
        object.put("status", status);
        object.put("product", product);
        return object.toJSONString();
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public String getEmail() {
        return email;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProduct() {
        return product;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
