/*
 * Generic server reply envelope holding a code, message, request id, timestamp, typed data and
 * extra value; toString renders it as JSON through fastjson.
 */
package app.model;

import com.alibaba.fastjson.JSON;

public class ApiResponse<T> {

    public Integer code;
    public String message;
    public String requestId;
    public long timestamp;
    public T data;
    public Object extra;

    @Override
    public String toString() {
       return JSON.toJSONString(this);
    }
}
