/*
 * Holds one message record parsed from a fastjson JSONObject; fromJson fills the public fields in
 * place and the accessors read and write them unchanged.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

public class MessageInfo {

    public long id;
    public String type;
    public String title;
    public String content;
    public String email;
    public String createTime;
    public int status;

    /**
     * Returns this for chaining and leaves everything untouched when json is null; otherwise every
     * field is overwritten, so values from a previous parse do not survive.
     */
    public MessageInfo fromJson(JSONObject json) {
        if(json == null) {
            return this;
        }
        // The containsKey guards turn a missing id or status into 0 rather than unboxing a null
        // into the primitive fields.
        this.id = json.containsKey("id") ? json.getLong("id") : 0;
        this.status = json.containsKey("status") ? json.getInteger("status") : 0;
        this.type = json.getString("type");
        this.title = json.getString("title");
        this.content = json.getString("content");
        this.email = json.getString("email");
        // create_time is kept as the raw string from the JSON, with no parsing into a number or
        // date.
        this.createTime = json.getString("create_time");
        return this;
    }
    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }
}
