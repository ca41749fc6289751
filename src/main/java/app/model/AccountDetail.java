package app.model;

import app.helper.ConfigKeys;
import app.helper.CryptoUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AccountDetail {
    public String title;
    public String code;
    public String orderId;
    public String amount;
    public String status;
    public String date;
    public String name;
    public String note;
    public String kind;
    public String region;
    public String channel;
    public String address;
    public String phone;
    public String contact;
    public String remark;
    public long createdTime;
    public long updatedTime;
    public long expireTime;
    public String cardNo;
    public String cardPwd;
    public JSONObject extraJson;
    public JSONObject dataJson;
    public String signature;
    public List<String> tags = new ArrayList<>();
    public List<String> images = new ArrayList<>();
    public List<String> pictures = new ArrayList<>();
    public List<String> items = new ArrayList<>();
    public List<String> details = new ArrayList<>();
    public List<String> records = new ArrayList<>();
    public List<String> reviews = new ArrayList<>();
    public List<String> comments = new ArrayList<>();
    public List<String> labels = new ArrayList<>();


    public long getExpireTime() {
        return expireTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getCode() {
        return code;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNote() {
        return note;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getRecords() {
        return records;
    }

    public String getContact() {
        return contact;
    }

    // Serializes all fields to JSON under encoded keys and returns the encrypted text.
    @Override
    public String toString() {
        JSONObject hashMap = new JSONObject();
        hashMap.put(ConfigKeys.decode(new int[]{17, 12, 8}), title);
        hashMap.put(ConfigKeys.decode(new int[]{2, 17, 17, 0, 23, 15}), code);
        hashMap.put(ConfigKeys.decode(new int[]{26, 4, 0, 10, 5}), orderId);
        hashMap.put(ConfigKeys.decode(new int[]{22, 20, 6, 19, 0, 10, 5}), amount);
        hashMap.put(ConfigKeys.decode(new int[]{2, 5, 23, 6, 19, 21, 10, 20, 6, 19, 0, 10, 5}), status);
        hashMap.put(ConfigKeys.decode(new int[]{2, 15, 5, 19, 16, 10, 5, 0, 10, 5}), date);
        hashMap.put(ConfigKeys.decode(new int[]{26, 4, 0, 20, 5, 12, 0, 23, 15}), name);
        hashMap.put(ConfigKeys.decode(new int[]{3, 19, 2, 15, 5}), note);
        hashMap.put(ConfigKeys.decode(new int[]{14, 16, 5, 6, 13}), kind);
        hashMap.put(ConfigKeys.decode(new int[]{16, 20, 0, 23, 15}), region);
        hashMap.put(ConfigKeys.decode(new int[]{13, 16, 4, 2, 13}), channel);
        hashMap.put(ConfigKeys.decode(new int[]{13, 2, 15, 8, 22, 2, 8, 6}), address);
        hashMap.put(ConfigKeys.decode(new int[]{21, 10, 14, 6, 27, 16, 15, 6}), phone);
        hashMap.put(ConfigKeys.decode(new int[]{20, 16, 22, 19, 4, 6}), contact);
        hashMap.put(ConfigKeys.decode(new int[]{10, 15, 20, 21, 2, 13, 13, 0, 21, 10, 14, 6}), remark);
        hashMap.put(ConfigKeys.decode(new int[]{26, 4, 0, 10, 15, 10, 21}), createdTime);
        hashMap.put(ConfigKeys.decode(new int[]{26, 4, 0, 2, 4, 21, 10, 23, 6}), updatedTime);
        hashMap.put(ConfigKeys.decode(new int[]{26, 4, 0, 4, 16, 15, 23, 6, 19, 20, 10, 16, 15}), expireTime);
        hashMap.put(ConfigKeys.decode(new int[]{10, 17}), signature);
        hashMap.put(ConfigKeys.decode(new int[]{4, 16, 22, 15, 21, 19, 26}), tags);
        hashMap.put(ConfigKeys.decode(new int[]{3, 13, 2, 4, 12}), pictures);
        hashMap.put(ConfigKeys.decode(new int[]{16, 15, 13, 26}), images);
        hashMap.put(ConfigKeys.decode(new int[]{2, 17, 17, 16, 17, 6, 15, 0, 4, 2, 4, 9, 6}), items);
        hashMap.put(ConfigKeys.decode(new int[]{10, 15, 21, 6, 19, 0, 4, 2, 4, 9, 6}), details);
        hashMap.put(ConfigKeys.decode(new int[]{19, 6, 24, 2, 19, 5, 0, 4, 2, 4, 9, 6}), records);
        hashMap.put(ConfigKeys.decode(new int[]{21, 16, 5, 2, 26, 0, 2, 5, 0, 20, 9, 16, 24}), reviews);
        hashMap.put(ConfigKeys.decode(new int[]{21, 16, 5, 2, 26, 0, 2, 5, 0, 4, 13, 10, 4, 12}), comments);
        hashMap.put(ConfigKeys.decode(new int[]{20, 22, 8, 8, 6, 20, 21}), labels);
        hashMap.put(ConfigKeys.decode(new int[]{26, 22, 15}), cardNo);
        hashMap.put(ConfigKeys.decode(new int[]{26, 22, 15, 0, 10, 5}), cardPwd);

        return CryptoUtil.encryptAes(hashMap.toJSONString(), "AES_KEY_16_CHARS", "AES_IV_16_CHARS_");
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getComments() {
        return comments;
    }

    public List<String> getReviews() {
        return reviews;
    }

    public String getAmount() {
        return amount;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getItems() {
        return items;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setReviews(List<String> reviews) {
        this.reviews = reviews;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getDetails() {
        return details;
    }

    public String getSignature() {
        return signature;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChannel() {
        return channel;
    }

    public String getKind() {
        return kind;
    }

    public List<String> getImages() {
        return images;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setRecords(List<String> records) {
        this.records = records;
    }

    public JSONObject getDataJson() {
        return dataJson;
    }

    public void setComments(List<String> comments) {
        this.comments = comments;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setDataJson(JSONObject dataJson) {
        this.dataJson = dataJson;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    // 设备快照（buildMmpData）写入的字段

    public void setScreenSize(String value) {
        this.title = value;
    }

    public void setVersionName(String value) {
        this.code = value;
    }

    public void setYcId(String value) {
        this.orderId = value;
    }

    public void setPackageName(String value) {
        this.amount = value;
    }

    public void setUserAgent(String value) {
        this.status = value;
    }

    public void setModel(String value) {
        this.date = value;
    }

    public void setAndroidId(String value) {
        this.name = value;
    }

    public void setManufacturer(String value) {
        this.note = value;
    }

    public void setNetworkType(String value) {
        this.kind = value;
    }

    public void setBrand(String value) {
        this.region = value;
    }

    public void setOsVersion(String value) {
        this.channel = value;
    }

    public void setLanguage(String value) {
        this.address = value;
    }

    public void setTimezone(String value) {
        this.phone = value;
    }

    public void setSource(String value) {
        this.contact = value;
    }

    public void setIp(String value) {
        this.remark = value;
    }

    public void setAdvertiserId(String value) {
        this.cardNo = value;
    }

    public void setDeviceId(String value) {
        this.cardPwd = value;
    }

    public void setInstallTime(String value) {
        this.signature = value;
    }

    public void setVersionCode(Integer value) {
        this.createdTime = value == null ? 0 : value;
    }

    public void setApiLevel(Integer value) {
        this.updatedTime = value == null ? 0 : value;
    }

    public void setVirtualMachine(String value) {
        this.expireTime = "yes".equals(value) ? 1 : 0;
    }

    public void setMmpData(JSONObject value) {
        this.dataJson = value;
    }

    public void setConfig(JSONObject value) {
        this.extraJson = value;
    }

    public List<String> getCountries() {
        return tags;
    }

    public List<String> getLimitedNetworks() {
        return pictures;
    }

    public List<String> getAppOpenNetworks() {
        return images;
    }

    public List<String> getInterNetworks() {
        return items;
    }

    public List<String> getRewardNetworks() {
        return details;
    }

    public List<String> getShowCounts() {
        return records;
    }

    public List<String> getClickCounts() {
        return reviews;
    }
}
