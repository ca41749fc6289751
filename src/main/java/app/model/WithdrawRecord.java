/*
 * Holds one withdrawal history entry parsed from a fastjson JSONObject: fromJson fills the public
 * fields in place and returns this, and the accessors read and write them unchanged. Amounts come
 * in two forms, coin as a whole long count and cash as a double.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

public class WithdrawRecord {

    public long id;
    public long coin;
    public String country;
    public String currency;
    public String currencySign;
    public double cash;
    public String source;
    public String account;
    public String message;
    public long createTime;
    public int status;

    /**
     * Fills this instance in place and returns it for chaining. A null json leaves every field
     * unchanged. id, status, coin, cash and create_time fall back to 0 when their key is absent.
     * The string fields become null when their keys are absent.
     */
    public WithdrawRecord fromJson(JSONObject json) {
        if(json == null) {
            return this;
        }
        // containsKey is checked before each boxed getter so that a missing key yields 0 instead
        // of unboxing null into the primitive field.
        this.id = json.containsKey("id") ? json.getLong("id") : 0;
        this.status = json.containsKey("status") ? json.getInteger("status") : 0;
        this.coin = json.containsKey("coin") ? json.getLong("coin") : 0;
        this.cash = json.containsKey("cash") ? json.getDouble("cash") : 0;
        // The exchange details come from keys with an "ex_" prefix, ex_country through ex_account,
        // so the field names do not match the JSON keys; message likewise reads "msg".
        this.country = json.getString("ex_country");
        this.currency = json.getString("ex_currency");
        this.currencySign = json.getString("ex_currency_sign");
        this.source = json.getString("ex_source");
        this.account = json.getString("ex_account");
        this.message = json.getString("msg");
        // getLongValue already yields 0 for a missing key, which is why this line needs no
        // containsKey guard, unlike the ones above; the time stays a raw number with no unit
        // conversion.
        this.createTime = json.getLongValue("create_time");
        return this;
    }
    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getCash() {
        return cash;
    }

    public int getStatus() {
        return status;
    }

    public long getId() {
        return id;
    }

    public long getCoin() {
        return coin;
    }

    public String getAccount() {
        return account;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
