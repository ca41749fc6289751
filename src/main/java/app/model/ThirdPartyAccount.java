/*
 * Holds a third-party account record with its provider, code, open and union ids, nickname, email
 * and header URL, plus a device value; toJsonString turns the fields into a JSON string, and the
 * accessors set and read them without checks.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

public class ThirdPartyAccount {

    public String thirdParty;
    public String code;
    public String device;
    public String openId;
    public String unionId;
    public String nickname;
    public String phone;
    public String email;
    public String headerUrl;

    public String getCode() {
        return code;
    }

    public String getDevice() {
        return device;
    }

    public String getEmail() {
        return email;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public String getUnionId() {
        return unionId;
    }

    /**
     * Builds a new JSONObject on each call; thirdParty goes out under the short key "third" and
     * the id and URL fields under snake_case keys, and any field left null is dropped from the
     * text.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("third", thirdParty);
        json.put("code", code);
        json.put("device", device);
        json.put("pkg", device);
        json.put("open_id", openId);
        json.put("union_id", unionId);
        json.put("nickname", nickname);
        json.put("email", email);
        json.put("header_url", headerUrl);

        return json.toJSONString();
    }
    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
