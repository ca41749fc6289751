/*
 * Describes one withdrawal option, including its source, currency, country, account type, limits,
 * rate and the list of required inputs, parsed from a fastjson JSONObject by fromJson. fromJson
 * fills the public fields in place and returns this; the accessors then expose them without
 * checks, and getRequired hands out the live list.
 */
package app.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WithdrawMethod {

    public String source;
    public String sourceUrl;
    public String currency;
    public String currencySign;
    public String country;
    public String countryIcon;
    public String accountType;
    public double min;
    public double max;
    public double rate;
    public int isDefault;
    /**
     * Starts as an empty list, and fromJson replaces it with a fresh one, so it is non-null unless
     * setRequired is passed null; changes made through the list from getRequired affect this
     * object.
     */
    public List<String> required = new ArrayList<>();

    /**
     * A null json returns this unchanged; otherwise every field is overwritten, including
     * required.
     */
    public WithdrawMethod fromJson(JSONObject json) {
        if(json == null) {
            return this;
        }
        this.source = json.getString("source");
        this.sourceUrl = json.getString("source_url");
        this.currency = json.getString("currency");
        this.currencySign = json.getString("currency_sign");
        this.country = json.getString("country");
        this.countryIcon = json.getString("country_icon");
        this.accountType = json.getString("account_type");
        // min, max and rate fall back to 0 when their key is absent; the containsKey checks avoid
        // unboxing a null Double.
        this.min = json.containsKey("min") ? json.getDouble("min") : 0;
        this.max = json.containsKey("max") ? json.getDouble("max") : 0;
        this.rate = json.containsKey("rate") ? json.getDouble("rate") : 0;
        // Unlike the other numeric fields, is_default falls back to 1: parsing {} gives isDefault
        // 1, while {"is_default":0} gives 0.
        this.isDefault = json.containsKey("is_default") ? json.getInteger("is_default") : 1;
        JSONArray requiredJson = json.getJSONArray("required");
        // A new list is built instead of clearing the old one, so a list a caller got from
        // getRequired earlier keeps its old contents; a missing "required" array leaves the new
        // list empty.
        this.required = new ArrayList<>();
        if(requiredJson != null) {
            for(int i = 0; i < requiredJson.size(); i++) {
                this.required.add(requiredJson.getString(i));
            }
        }
        return this;
    }
    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
    public double getMin() {
        return min;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /** 每百万金币兑换的现金 */
    public double getMax2() {
        return rate;
    }

    public double getRate() {
        return rate;
    }

    public double getMax() {
        return max;
    }

    public List<String> getRequired() {
        return required;
    }

    public void setMin(double min) {
        this.min = min;
    }
    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setRequired(List<String> required) {
        this.required = required;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountType() {
        return accountType;
    }
}
