package com.dorrezo.space;

/**
 * SDK 错误信息：错误码与描述
 */
public class DorrezoError {

    private final int code;
    private final String msg;

    public DorrezoError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "DorrezoError{code=" + code + ", msg='" + msg + "'}";
    }
}
